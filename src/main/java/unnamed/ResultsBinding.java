/*
 * Inflates the results layout and holds its pull-to-refresh container and results text as fields.
 * Use inflate to build one; it attaches the root to the parent only when attachToParent is true.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralatix.meter.R;

/** View binding of layout/results. */
public final class ResultsBinding {
    private final FrameLayout rootView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView resultsText;

    private ResultsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // The text view is found anywhere in the tree, whether or not it sits inside the refresh
        // layout; an id that is missing leaves its field null.
        this.refreshLayout = rootView.findViewById(R.id.refreshLayout);
        this.resultsText = rootView.findViewById(R.id.resultsText);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ResultsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout's root, which must be a FrameLayout for
        // the cast below; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ResultsBinding((FrameLayout) root);
    }
}
