// Stand-in for appcompat's package-private DropDownListView: the list that takes forwarded touches (onForwardedEvent).
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

public abstract class PopupView extends ListView {
    public PopupView(Context context) {
        super(context);
    }

    public abstract boolean handleTouch(MotionEvent event, int activePointerId);
}
