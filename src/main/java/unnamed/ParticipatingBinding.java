/*
 * Inflates the participating layout and looks up its child views once, so callers reach them
 * through final fields instead of repeated lookups. inflate is the only way to build one: it never
 * attaches during inflation, and it adds the root to the parent afterwards only when asked to.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralatix.meter.R;

/** View binding of layout/participating. */
public final class ParticipatingBinding {
    private final RelativeLayout rootView;
    public final TextView title;
    public final TextView contentText;
    public final TextView participatingButton;
    public final View menuButton;
    public final View backButton;

    private ParticipatingBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id that the layout lacks, so a layout missing one of
        // these ids leaves that field null.
        this.title = rootView.findViewById(R.id.title);
        this.contentText = rootView.findViewById(R.id.contentText);
        this.participatingButton = rootView.findViewById(R.id.participatingButton);
        this.menuButton = rootView.findViewById(R.id.menuButton);
        this.backButton = rootView.findViewById(R.id.backButton);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ParticipatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attach is false, inflate returns the layout's own root rather than the parent, and
        // the cast below depends on that; attaching is left to addView.
        View root = inflater.inflate(R.layout.participating, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        // The root element of the layout must be a RelativeLayout, or this cast throws
        // ClassCastException.
        return new ParticipatingBinding((RelativeLayout) root);
    }
}
