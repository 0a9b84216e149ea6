/*
 * Inflates permission_fragment and holds its root together with its three buttons as fields, found
 * once when the binding is built. Use inflate to build one; it adds the root to the parent only
 * when attachToParent is true.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dralatix.meter.R;

/** View binding of layout/permission_fragment. */
public final class PermissionFragmentBinding {
    private final RelativeLayout rootView;
    public final Button statusButton;
    public final Button appUsageButton;
    public final Button secondaryStatusButton;

    private PermissionFragmentBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole inflated tree; an id that the layout lacks leaves its
        // field null.
        this.statusButton = rootView.findViewById(R.id.statusButton);
        this.appUsageButton = rootView.findViewById(R.id.appUsageButton);
        this.secondaryStatusButton = rootView.findViewById(R.id.secondaryStatusButton);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static PermissionFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's root, which the RelativeLayout
        // cast needs.
        View root = inflater.inflate(R.layout.permission_fragment, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return new PermissionFragmentBinding((RelativeLayout) root);
    }
}
