package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dralatix.meter.R;

/**
 * Shown once the required permissions are granted: a status text and the drawer's menu button.
 */
public final class HomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home, container, false);
        view.findViewById(R.id.menuButton).setOnClickListener(v -> RootFragment.Companion.getDrawerLayout().openDrawer(Gravity.START));
        return view;
    }
}
