// Stand-in for firebase-crashlytics' internal AnalyticsEventReceiver (firebase-crashlytics is not a dependency).
package unnamed;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onEvent(String name, Bundle parameters);
}
