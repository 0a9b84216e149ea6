/*
 * Shows a permission screen whose buttons ask a PermissionViewModel to switch screens. The view
 * model is taken from the host activity in onAttach, so this fragment shares one instance with its
 * activity. The view binding exists only between onCreateView and onDestroyView. Both status
 * buttons lead to the STATUS screen, and the app-usage button leads to APP_USAGE.
 */
package unnamed;

import androidx.lifecycle.ViewModelProviders;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dralatix.meter.ui.viewmodel.PermissionViewModel;

public final class PermissionFragment extends Fragment {
    public static final Companion companion = new Companion(null);

    public PermissionViewModel permissionViewModel;
    /**
     * This is null outside the view lifecycle; read it through getBinding, which throws when it is
     * null.
     */
    public PermissionFragmentBinding binding;

    public final PermissionFragmentBinding getBinding() {
        PermissionFragmentBinding permissionFragmentBinding = this.binding;
        Intrinsics.checkNotNull(permissionFragmentBinding);
        return permissionFragmentBinding;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Scoping the view model to requireActivity rather than to this fragment gives other
        // components of the same activity the same instance.
        this.permissionViewModel = ViewModelProviders.of(requireActivity()).get(PermissionViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = PermissionFragmentBinding.inflate(layoutInflater, viewGroup, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding releases the view hierarchy while the fragment object may live on;
        // calling getBinding after this point throws.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Activity activity = getActivity();
        // Only an AppCompatActivity host has its title cleared; any other host keeps its title.
        if (!(activity instanceof AppCompatActivity)) {
            activity = null;
        }

        if (activity != null) {
            activity.setTitle(null);
        }

        this.getBinding().statusButton.setOnClickListener(view2 -> {
            this.permissionViewModel.gotoScreen(PermissionViewModel.PermissionScreen.STATUS);
        });

        this.getBinding().appUsageButton.setOnClickListener(view2 -> {
            this.permissionViewModel.gotoScreen(PermissionViewModel.PermissionScreen.APP_USAGE);
        });

        this.getBinding().secondaryStatusButton.setOnClickListener(view2 -> {
            this.permissionViewModel.gotoScreen(PermissionViewModel.PermissionScreen.STATUS);
        });

    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {}
    }
}
