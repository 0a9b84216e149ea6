/*
 * Shows a dialog whose layout holds two containers, filled with a user-info fragment and a results
 * fragment once the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dralatix.meter.R;

/**
 * The debug dialog opened by ten taps on the drawer header's version label.
 */
public final class DebugDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.debug_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties both fragments to this dialog's lifecycle; one
        // transaction adds both, and commit applies it asynchronously.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.debugUserInfo, new UserInfoFragment())
                .replace(R.id.debugResults, new ResultsFragment())
                .commit();
    }
}
