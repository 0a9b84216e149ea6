/*
 * Inflates the usage-access screen layout and looks up its views once into public fields, with the
 * single step view wrapped in a PermissionStepBinding. It mirrors the accessibility binding but
 * has one step and an image view in place of a second step and instruction text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.meter.R;

/** View binding of layout/app_usage_fragment. */
public final class AppUsageFragmentBinding {
    private final LinearLayout rootView;
    public final View toolbar;
    public final View policy;
    public final PermissionStepBinding step1;
    public final TextView descriptionText;
    public final ImageView imageChain;
    public final Button disableButton;
    public final Button enableButton;

    private AppUsageFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.policy = rootView.findViewById(R.id.policy);
        this.step1 = new PermissionStepBinding(rootView.findViewById(R.id.step1));
        this.descriptionText = rootView.findViewById(R.id.descriptionText);
        this.imageChain = rootView.findViewById(R.id.imageChain);
        this.disableButton = rootView.findViewById(R.id.disableButton);
        this.enableButton = rootView.findViewById(R.id.enableButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AppUsageFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout's own root is returned; when attachToParent is true,
        // the parent, which must then be non-null, receives it below.
        View root = inflater.inflate(R.layout.app_usage_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout root to be a LinearLayout.
        return new AppUsageFragmentBinding((LinearLayout) root);
    }
}
