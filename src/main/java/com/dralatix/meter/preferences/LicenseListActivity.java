/*
 * Shows an information screen with the panelist value, an app version and other texts that can be
 * copied together, a warning that appears once the last upload is at least an hour old, and a list
 * of licenses. The activity puts RootFragment into its content view; RootFragment inflates its
 * layout, fills and wires its views, subscribes to the last-upload-time LiveData and places the
 * license preference list into its frame layout. Tapping a license replaces the whole content with
 * a WebFragment on the back stack, and the activity's back handling pops that page before leaving.
 */
package com.dralatix.meter.preferences;

import androidx.lifecycle.Observer;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;

import com.dralatix.meter.R;
import com.dralatix.meter.ui.screen.WebFragment;

import unnamed.AppContainer;

public class LicenseListActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, LicenseListActivity.class);
        context.startActivity(starter);
    }

    /**
     * Delegates to copyToClipboard.
     */
    public static void copyText(Context ctx, CharSequence text) {
        copyToClipboard(ctx, text);
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        // The same text is used as both the clip's label and its content.
        ClipData clip = ClipData.newPlainText(text, text);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns false when nothing is on the back stack, so back first
        // closes an open license page and only then leaves the activity.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the content view pad itself for the system bars.
        findViewById(android.R.id.content).setFitsSystemWindows(true);
        FragmentManager fgr = getFragmentManager();
        // On each creation, including recreation, a fresh RootFragment replaces whatever the
        // content container holds.
        fgr.beginTransaction()
                .replace(android.R.id.content, new RootFragment())
                .commit();
    }

    public static class RootFragment extends Fragment {

        /**
         * These view references are assigned in onCreateView and are null before it runs.
         */
        public View warningView;
        public ImageView closeButton;
        public TextView footerText, panelistText, dataText, versionText;

        public View copyButton;
        /**
         * Obtained when the fragment object is constructed; it emits the last upload time, which
         * timeObserver casts to Long.
         */
        public final LiveData lastLoadedTimeLiveData =
                AppContainer.instance.getFirestoreService().getLastUploadTime();
        /**
         * Kept as a single instance so onDestroy can remove exactly the observer that onCreateView
         * added.
         */
        public final Observer timeObserver = value -> onTimeChanged(this, (Long) value);

        /**
         * Static helpers that route to instance members; the click listeners read the texts
         * through the getters below.
         */
        public static void onTimeChanged(com.dralatix.meter.preferences.LicenseListActivity.RootFragment fragment, Long lastLoadedTime) {
            fragment.updateWarningVisibility(lastLoadedTime);
        }

        public static TextView getVersionText(com.dralatix.meter.preferences.LicenseListActivity.RootFragment fragment) {
            return fragment.versionText;
        }

        public static TextView getDataText(com.dralatix.meter.preferences.LicenseListActivity.RootFragment fragment) {
            return fragment.dataText;
        }

        public static TextView getFooterText(com.dralatix.meter.preferences.LicenseListActivity.RootFragment fragment) {
            return fragment.footerText;
        }

        public static TextView getPanelistText(com.dralatix.meter.preferences.LicenseListActivity.RootFragment fragment) {
            return fragment.panelistText;
        }

        // Shows the warning once the last load is an hour old or older
        public final void updateWarningVisibility(Long lastLoadedTime) {
            long timeNow = System.currentTimeMillis();
            // One hour is 3,600,000 ms and the bound is inclusive: a last load at 0 shows the
            // warning from now = 3,600,000 on. lastLoadedTime must be non-null because it is
            // unboxed here.
            if(lastLoadedTime + (1000*60*60L) <= timeNow) {
                warningView.setVisibility(View.VISIBLE);
            } else {
                warningView.setVisibility(View.GONE);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated without attaching; the fragment manager adds the returned view to the
            // container.
            View v = inflater.inflate(R.layout.activity_license_list, container, false);
            closeButton = v.findViewById(R.id.closeButton);
            footerText = v.findViewById(R.id.footer_view);
            panelistText = v.findViewById(R.id.panelist_text);
            dataText = v.findViewById(R.id.data_text);
            versionText = v.findViewById(R.id.version_text);
            warningView = v.findViewById(R.id.bad_update_warning);
            copyButton = v.findViewById(R.id.copy_button);

            // The panelist value is read once, when the view is created.
            panelistText.setText(AppContainer.instance.getAudienceUserManager().getUser().getPanelist());
            // The version shown is a fixed literal, not read from the package info.
            versionText.setText("2.6.1");

            closeButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Finishes the whole activity instead of popping the back stack.
                    getActivity().finish();
                }
            });

            warningView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Tapping the warning starts a log upload with this fragment's context.
                    AppContainer.instance.getFirestoreService().uploadLogs(RootFragment.this.getContext());
                }
            });

            copyButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Joins the texts with newlines in the order footer, panelist, data, version,
                    // reading them at click time.
                    String textToCopy = getFooterText(RootFragment.this).getText() + "\n" +
                            getPanelistText(RootFragment.this).getText() + "\n" +
                            getDataText(RootFragment.this).getText() + "\n" +
                            getVersionText(RootFragment.this).getText();

                    LicenseListActivity.copyText(getContext(), textToCopy);
                    Toast.makeText(getContext(), R.string.settings_textview_copied, Toast.LENGTH_SHORT).show();
                }
            });

            // Registered after warningView is assigned, because LiveData hands an already-set
            // value to a new observer at once. observeForever is not bound to a lifecycle, so the
            // removeObserver call in onDestroy is what ends the subscription.
            lastLoadedTimeLiveData.observeForever(timeObserver);


            FragmentManager fgr = getFragmentManager();
            // Places the license list into R.id.framelayout, which lives inside this fragment's
            // own layout.
            fgr.beginTransaction()
                    .replace(R.id.framelayout, new LicenseListPreferenceFragment())
                    .commit();
            return v;
        }

        public void onDestroy() {
            // Detaches the forever-observer so the LiveData no longer calls into this fragment.
            lastLoadedTimeLiveData.removeObserver(timeObserver);
            super.onDestroy();
        }
    }

    public static class LicenseListPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // License entries come entirely from the XML resource.
            addPreferencesFromResource(R.xml.pref_licenselist);
        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            // Each preference's extras must carry "license" (the asset to show) and "title". The
            // page replaces the whole activity content, not just the frame, and is added to the
            // back stack so back returns to the list.
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content,
                            WebFragment.newAssetInstance(
                                    preference.getExtras().getString("license"), preference.getExtras().getString("title")))
                    .addToBackStack("dd").commit();
            return super.onPreferenceTreeClick(preference);
        }

    }

}
