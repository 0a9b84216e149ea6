/*
 * Inflates the accessibility screen layout and looks up its views once, exposing them as public
 * fields. The root must be a LinearLayout, and the two step views are wrapped in
 * PermissionStepBinding objects.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.meter.R;

/** View binding of layout/accessibility_fragment. */
public final class AccessibilityFragmentBinding {
    private final LinearLayout rootView;
    public final View toolbar;
    public final View policy;
    public final PermissionStepBinding step1;
    public final PermissionStepBinding step2;
    public final TextView descriptionText;
    public final View all;
    public final Button disableButton;
    public final Button enableButton;
    public final TextView enabledInstructions;

    private AccessibilityFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // For the plain view fields, an id that the layout lacks yields null.
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.policy = rootView.findViewById(R.id.policy);
        this.step1 = new PermissionStepBinding(rootView.findViewById(R.id.step1));
        this.step2 = new PermissionStepBinding(rootView.findViewById(R.id.step2));
        this.descriptionText = rootView.findViewById(R.id.descriptionText);
        this.all = rootView.findViewById(R.id.all);
        this.disableButton = rootView.findViewById(R.id.disableButton);
        this.enableButton = rootView.findViewById(R.id.enableButton);
        this.enabledInstructions = rootView.findViewById(R.id.enabledInstructions);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccessibilityFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the call returns the layout's own root rather than the
        // parent; attaching is then done by hand.
        View root = inflater.inflate(R.layout.accessibility_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        // A layout whose root is not a LinearLayout fails here with ClassCastException.
        return new AccessibilityFragmentBinding((LinearLayout) root);
    }
}
