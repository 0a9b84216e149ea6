// Stand-in for the audience SDK's analytics event (the maker's SDK is not used): a BaseEvent with a
// category and a name.
package unnamed;

import android.content.Context;

import com.gemius.sdk.audience.BaseEvent;

public class AnalyticsEvent extends BaseEvent {
    public AnalyticsEvent(Context context, String category, String name) {
        super(context);
        addExtraParameter("category", category);
        addExtraParameter("name", name);
    }
}
