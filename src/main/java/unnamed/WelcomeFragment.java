package unnamed;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.dralatix.meter.R;
import com.dralatix.meter.application.AudienceUserManager;

import java.util.Map;

/**
 * The WELCOME step: the start button asks for both location permissions; with both granted the
 * current user starts participating, and MainActivity moves on when the user changes.
 */
public final class WelcomeFragment extends Fragment {
    /**
     * The launcher is registered when the fragment is constructed, which happens before it is
     * created, as the result API requires; onLocationResult then receives a map from each
     * permission to whether it was granted.
     */
    private final ActivityResultLauncher<String[]> locationLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onLocationResult);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome, container, false);
        // Both location permissions are requested together in one system dialog.
        view.findViewById(R.id.startButton).setOnClickListener(v -> locationLauncher.launch(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}));
        return view;
    }

    private void onLocationResult(Map<String, Boolean> granted) {
        // Boolean.TRUE.equals treats a missing entry as not granted. For example, if the user
        // allows only approximate location, the fine entry is false and nothing happens.
        if (Boolean.TRUE.equals(granted.get(Manifest.permission.ACCESS_FINE_LOCATION))
                && Boolean.TRUE.equals(granted.get(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            // The user manager comes from the app container; the current user starts
            // participating.
            AudienceUserManager userManager = AppContainer.instance.getAudienceUserManager();
            userManager.startParticipating(userManager.getUser());
        }
    }
}
