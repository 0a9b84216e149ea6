// Stand-in for the provider's logger (Firestore's Logger): writes the token result to Logcat.
package unnamed;

import android.util.Log;

public final class TokenLogger {
    public static void log(Object message) {
        Log.d("AppCheckProvider", String.valueOf(message));
    }
}
