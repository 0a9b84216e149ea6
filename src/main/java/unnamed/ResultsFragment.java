/*
 * Fragment that shows a LogDumper text dump inside a swipe-to-refresh layout. The view is inflated
 * through a binding held only between onCreateView and onDestroyView. The text is filled once if
 * empty, and each pull-to-refresh reloads the dump and stops the spinner.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public final class ResultsFragment extends Fragment {
    public ResultsBinding binding;

    /**
     * Works only on the binding it is given; setRefreshing(false) hides the indicator that the
     * pull started.
     */
    public static final void resetViews(ResultsBinding resultsBinding) {
        Intrinsics.checkNotNullParameter(resultsBinding, "resultsBinding");
        resultsBinding.resultsText.setText(LogDumper.dump(false));
        resultsBinding.refreshLayout.setRefreshing(false);
    }

    /**
     * Throws while binding is null, i.e. before onCreateView or after onDestroyView.
     */
    public final ResultsBinding getBinding() {
        ResultsBinding resultsBinding = this.binding;
        Intrinsics.checkNotNull(resultsBinding);
        return resultsBinding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = ResultsBinding.inflate(inflater, container, false);
        FrameLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        final ResultsBinding resultsBinding = getBinding();
        CharSequence text = resultsBinding.resultsText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        // Loads the dump only while the text view is still empty.
        if (text.length() == 0) {
            resultsBinding.resultsText.setText(LogDumper.dump(false));
        }
        // The listener captures the binding taken here, not the fragment field.
        resultsBinding.refreshLayout.setOnRefreshListener(() -> resetViews(resultsBinding));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view be garbage-collected while the fragment
        // itself lives on.
        this.binding = null;
    }
}
