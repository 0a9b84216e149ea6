/*
 * Inflates the root layout, whose top element is the DrawerLayout, and holds the drawer and its
 * navigation view as fields. Use inflate to build one; it attaches the root to the parent only
 * when attachToParent is true.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dralatix.meter.R;
import com.google.android.material.navigation.NavigationView;

/** View binding of layout/root. */
public final class RootBinding {
    private final DrawerLayout rootView;
    public final DrawerLayout drawer;
    public final NavigationView navigationView;

    private RootBinding(DrawerLayout rootView) {
        this.rootView = rootView;
        // drawer is the same object as the root because the layout's root element is the drawer
        // itself.
        this.drawer = rootView;
        this.navigationView = rootView.findViewById(R.id.navigationView);
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    public static RootBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the root element of layout/root to be a DrawerLayout; otherwise it
        // throws ClassCastException.
        return new RootBinding((DrawerLayout) root);
    }
}
