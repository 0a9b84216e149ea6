/*
 * Wraps an already inflated permission step row and finds its text and chain image once. It has no
 * inflate method, and its constructor is package-private, so only code in this package builds one,
 * around an existing LinearLayout.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.meter.R;

/** View binding of layout/permission_step, included under the include's id. */
public final class PermissionStepBinding {
    public final LinearLayout layout;
    public final TextView stepText;
    public final ImageView imageChain;

    PermissionStepBinding(LinearLayout layout) {
        this.layout = layout;
        this.stepText = layout.findViewById(R.id.stepText);
        this.imageChain = layout.findViewById(R.id.imageChain);
    }

    public LinearLayout getRoot() {
        return layout;
    }
}
