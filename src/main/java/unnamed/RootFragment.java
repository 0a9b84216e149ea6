/*
 * Root screen that owns the navigation drawer and a child container, and swaps the child screen as
 * setup and permission state change. onAttach takes the setup, permission and user view models
 * from the host activity; they must exist before onViewCreated or onResume reads them.
 * onViewCreated wires the drawer menu, the debug taps on the version label, and LiveData
 * observers. Those observers are static methods taking the fragment, and they call showFragment or
 * reset setup. The binding can be used only between onCreateView and onDestroyView, and the static
 * drawerLayout exposes the newest view's drawer through Companion.
 */
package unnamed;

import androidx.lifecycle.ViewModelProviders;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dralatix.meter.analytics.Analytics;
import com.dralatix.meter.preferences.LicenseListActivity;
import com.dralatix.meter.ui.screen.WebFragment;
import com.dralatix.meter.ui.viewmodel.PermissionViewModel;
import com.dralatix.meter.ui.viewmodel.SetupViewModel;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import com.dralatix.meter.R;

public final class RootFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView. Read it through getBinding, which throws
     * while it is null.
     */
    public RootBinding binding;
    /**
     * Counts taps since the last debug dialog, kept in 0..9 by onDebugTapped.
     */
    public int debugTapCount;
    public DebugDialog debugDialog;

    /**
     * Resolved once, on the first getAnalytics call, from the app container instead of at
     * construction.
     */
    public final Lazy analyticsLazy = LazyKt.lazy(() -> createAnalytics());

    public static final Analytics createAnalytics() {
        return AppContainer.instance.getAnalytics();
    }

    /**
     * Assigned in onAttach; the null checks below throw UninitializedPropertyAccessException if
     * one is read before that.
     */
    public SetupViewModel setupViewModel;
    public PermissionViewModel permissionViewModel;
    public UserViewModel sharedViewModel;

    /**
     * The drawer of the last created view. It is set in onViewCreated and cleared when that view
     * is destroyed.
     */
    public static DrawerLayout drawerLayout;
    /**
     * Accessors for the static drawerLayout; the getter throws
     * UninitializedPropertyAccessException while it is null.
     */
    public static final Companion Companion = new Companion(null);

    public RootFragment() {
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Scoped to the activity, so each is the same instance the activity's other fragments get,
        // and it outlives this fragment's views.
        this.setupViewModel = ViewModelProviders.of(this.requireActivity()).get(SetupViewModel.class);
        this.permissionViewModel = ViewModelProviders.of(this.requireActivity()).get(PermissionViewModel.class);
        this.sharedViewModel = ViewModelProviders.of(this.requireActivity()).get(UserViewModel.class);
        // One dialog instance per attach, reused every time the debug dialog opens.
        this.debugDialog = new DebugDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        this.binding = RootBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A newer view's drawer stays.
        if (drawerLayout == this.getBinding().drawer) {
            drawerLayout = null;
        }
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        PermissionViewModel permissionModel = this.permissionViewModel;
        if (permissionModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionViewModel");
            permissionModel = null;
        }
        // Runs on every resume, not only the first, so permissions are checked again each time the
        // user comes back to this fragment.
        permissionModel.refreshPermissions();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.getActivity();
        // The title is cleared only when the host is an AppCompatActivity; any other host keeps
        // its title.
        Activity compatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        if (compatActivity != null) {
            compatActivity.setTitle(null);
        }
        View headerView = this.getBinding().navigationView.getHeaderView(0);
        // If there is no header view, or no textAppVersion inside it, no tap listener is set and
        // the debug dialog cannot be opened from here.
        TextView versionView = headerView != null ? (TextView) headerView.findViewById(R.id.textAppVersion) : null;
        if (versionView != null) {
            versionView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    onDebugTapped(RootFragment.this, it);
                }
            });
        }

        // Replaces any drawer stored by an earlier view. onDestroyView clears it only while it
        // still points at this view's drawer.
        Companion.setDrawerLayout(this.getBinding().drawer);
        this.getBinding().navigationView.setNavigationItemSelectedListener(item -> onMenuItemSelected(this, item));
        SetupViewModel setupModel = this.setupViewModel;
        if (setupModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setupViewModel");
            setupModel = null;
        }

        // The observers are tied to the view lifecycle, so they stop at onDestroyView and a
        // recreated view registers fresh ones instead of stacking duplicates.
        setupModel.getStep().observe(this.getViewLifecycleOwner(),
                new FunctionObserver(given -> onSetupStepChanged(this, (SetupViewModel.SetupStep) given)));
        PermissionViewModel permissionModel = this.permissionViewModel;
        if (permissionModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionViewModel");
            permissionModel = null;
        }

        permissionModel.getPermissionsGranted().observe(this.getViewLifecycleOwner(),
                new FunctionObserver(given -> onPermissionStateChanged(this, (Boolean) given)));
        // LiveData re-delivers the last screen to a new view, so it is acted on only while the
        // step is PERMISSIONS.
        permissionModel.getScreen().observe(this.getViewLifecycleOwner(),
                new FunctionObserver(given -> onScreenChanged(this, (PermissionViewModel.PermissionScreen) given)));
    }

    /** Opens the privacy-policy page over the whole activity, for the drawer item and the policy screens. */
    public static final void openPrivacyPolicy(RootFragment fragment) {
        // Uses the activity's platform FragmentManager and android.R.id.content, so the page
        // covers the drawer and the whole activity, not just the child container.
        FragmentManager fm = fragment.requireActivity().getFragmentManager();
        // The page name ends in the language code, a dot and the region code. For example,
        // language en and region GB give a name ending in privacypolicyen.GB.html.
        String url = "https://content.example/mobile/privacypolicy" + AppConfig.getLanguageCode() + '.' + AppConfig.getRegionCode() + ".html";
        String title = fragment.getResources().getString(R.string.pp_title);
        // The back stack entry lets Back close the page. commitAllowingStateLoss avoids the
        // exception a plain commit throws once the activity state is saved.
        fm.beginTransaction().replace(android.R.id.content, WebFragment.newUrlInstance(url, title)).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * STATUS shows the screen of the next permission that is off (none when both are on: the
     * granted state then moves the step); the policy screens open the privacy policy.
     */
    public static final Unit onScreenChanged(RootFragment fragment, PermissionViewModel.PermissionScreen screen) {
        if (fragment.setupViewModel.getStep().getValue() != SetupViewModel.SetupStep.PERMISSIONS) {
            return Unit.INSTANCE;
        }
        PermissionViewModel permissionModel = fragment.permissionViewModel;
        switch (screen) {
            case STATUS:
                // Boolean.TRUE.equals treats a null value as off, so an unknown accessibility
                // state shows AccessibilityFragment. Accessibility is checked before app usage.
                if (!Boolean.TRUE.equals(permissionModel.isAccessibilityEnabled().getValue())) {
                    fragment.showFragment(new AccessibilityFragment());
                } else if (!Boolean.TRUE.equals(permissionModel.isAppUsageEnabled().getValue())) {
                    fragment.showFragment(new AppUsageFragment());
                }
                break;
            case APP_USAGE:
                fragment.showFragment(new AppUsageFragment());
                break;
            case ACCESSIBILITY_POLICY:
            case APP_USAGE_POLICY:
                openPrivacyPolicy(fragment);
                break;
            case DONE:
                // DONE shows no screen itself; it only asks the permission model to refresh.
                permissionModel.refreshPermissions();
                break;
        }
        return Unit.INSTANCE;
    }

    // Every tenth tap on the version label opens the debug dialog
    public static final void onDebugTapped(RootFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // The modulo keeps the count in 0..9. A count of 9 plus one tap gives 10 % 10 = 0, which
        // opens the dialog and starts the count over.
        fragment.debugTapCount = (fragment.debugTapCount + 1) % 10;
        if (fragment.debugTapCount == 0) {
            DialogFragment dialog = fragment.debugDialog;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("debugDialog");
                dialog = null;
            }

            // Shown through the child fragment manager with no tag, reusing the instance created
            // in onAttach.
            dialog.show(fragment.getChildFragmentManager(), null);
        }

    }

    public static final boolean onMenuItemSelected(RootFragment fragment, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Unknown ids fall to default and still close the drawer below.
        switch (menuItem.getItemId()) {
            case R.id.navItemLicenses:
                LicenseListActivity.start(fragment.getActivity());
                break;
            case R.id.navItemSendFeedback:
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                fragment.requestFeedbackEmail(context);
                break;
            case R.id.navItemPrivacyPolicy:
                openPrivacyPolicy(fragment);
                break;
            case R.id.navItemContact:
                // Contact opens in this fragment's child container with a back stack entry, while
                // the privacy policy covers the whole activity.
                fragment.getChildFragmentManager().beginTransaction().replace(R.id.container, new ContactFragment()).addToBackStack(null).commit();
                break;
            default:
                break;
        }

        fragment.getBinding().drawer.closeDrawer(Gravity.START);
        // Returning true marks the item as handled, so NavigationView shows it as selected.
        return true;
    }

    public final void requestFeedbackEmail(final Context context) {
        String contentConfigSource = AppConfig.getContentConfigSource();
        // The config is fetched through ConfigFetcher, and the email is composed in its callback
        // with the context captured here.
        ConfigFetcher.fetch(contentConfigSource, given -> composeFeedbackEmail(context, (ContentConfig) given));
    }

    // Uses the contact address for the current country, or the default address if there is none
    public static final Unit composeFeedbackEmail(Context context, ContentConfig contentConfig) {
        String receiverEmail = null;
        if (contentConfig != null) {
            List<ContentConfig.IdentificationContact> contacts = contentConfig.getContacts();
            if (contacts != null) {
                ContentConfig.IdentificationContact matchingContact = null;
                Iterator<ContentConfig.IdentificationContact> iterator = contacts.iterator();
                while (iterator.hasNext()) {
                    ContentConfig.IdentificationContact contact = iterator.next();
                    // Scans in list order and stops at the first contact whose country equals
                    // AppConfig.getCountry(), so later entries for the same country are ignored.
                    // areEqual is null-safe, so a null country matches a null current country.
                    if (Intrinsics.areEqual(contact.getCountry(), AppConfig.getCountry())) {
                        matchingContact = contact;
                        break;
                    }
                }

                // A matching contact whose email is null still falls back to the default address
                // below.
                if (matchingContact != null) {
                    receiverEmail = matchingContact.getEmail();
                }
            }
        }

        if (receiverEmail == null) {
            receiverEmail = context.getString(R.string.mail_feedback_address_default);
            Intrinsics.checkNotNullExpressionValue(receiverEmail, "getString(...)");
        }

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:"));
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{receiverEmail});
        // The mailto: SENDTO selector limits the chooser to email apps, while the ACTION_SEND
        // intent keeps the EXTRA_EMAIL recipient.
        emailIntent.setSelector(sendIntent);
        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.mail_feedback_choosertitle)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.mail_feedback_no_app, Toast.LENGTH_SHORT).show();
        }

        return Unit.INSTANCE;
    }

    public static final Unit onSetupStepChanged(RootFragment fragment, SetupViewModel.SetupStep setupStep) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        PermissionViewModel permissionModel = fragment.permissionViewModel;
        if (permissionModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionViewModel");
            permissionModel = null;
        }

        // Granted permissions override the step: HomeFragment is shown whatever step is set.
        if (permissionModel.hasRequiredPermissions()) {
            fragment.showFragment(new HomeFragment());
        } else if (setupStep == null) {
            // A null step is only logged, and the current child screen stays.
            AppLog.warn("n7.RootFragment", "Null setup step");
        } else {
            switch (setupStep) {
                case PARTICIPATING:
                    fragment.showFragment(new ParticipatingFragment());
                    break;
                case PERMISSIONS:
                    fragment.showFragment(new PermissionFragment());
                    break;
                case WELCOME:
                    fragment.showFragment(new WelcomeFragment());
                    break;
                default:
                    // Reached only for an enum value not listed above.
                    throw new NoWhenBranchMatchedException();
            }
        }

        return Unit.INSTANCE;
    }

    public static final Unit onPermissionStateChanged(RootFragment fragment, Boolean hasPermission) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Only a loss of permissions acts here. In the PARTICIPATING step it resets setup; in any
        // other step, or when the value is true, nothing happens.
        if (!hasPermission) {
            SetupViewModel setupModel = fragment.setupViewModel;
            if (setupModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setupViewModel");
                setupModel = null;
            }

            if (setupModel.getStep().getValue() == SetupViewModel.SetupStep.PARTICIPATING) {
                setupModel = fragment.setupViewModel;
                if (setupModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setupViewModel");
                    setupModel = null;
                }

                setupModel.resetSetup();
            }
        }

        return Unit.INSTANCE;
    }

    public final RootBinding getBinding() {
        RootBinding binding = this.binding;
        // Throws NullPointerException if called outside the span from onCreateView to
        // onDestroyView.
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    public final Analytics getAnalytics() {
        // The first call runs createAnalytics, and later calls return that same instance.
        return (Analytics) this.analyticsLazy.getValue();
    }

    public final void showFragment(Fragment fragment) {
        AppLog.info("n7.RootFragment", "Show fragment: " + fragment);
        Analytics analytics = this.getAnalytics();
        // Only the welcome and participating screens are registered with analytics; every other
        // screen is only logged.
        if (fragment instanceof WelcomeFragment) {
            analytics.registerCurrentScreen(fragment, "welcome");
        } else if (fragment instanceof ParticipatingFragment) {
            analytics.registerCurrentScreen(fragment, "participating");
        }

        // Replaces the child container's fragment with an open transition. A plain commit requires
        // that the host's state has not been saved yet.
        this.getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
    }


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final DrawerLayout getDrawerLayout() {
            DrawerLayout layout = drawerLayout;
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                layout = null;
            }

            return layout;
        }

        public final void setDrawerLayout(DrawerLayout drawerLayout) {
            Intrinsics.checkNotNullParameter(drawerLayout, "<set-?>");
            // Writes the static field shared by all RootFragment instances. Null is rejected here,
            // so clearing happens only in onDestroyView.
            RootFragment.drawerLayout = drawerLayout;
        }

        public Companion() {
        }
    }
}
