/*
 * Shows the current audience user's details on a screen of text views. onAttach gets a
 * UserViewModel scoped to the host activity, so it is shared with other fragments of that
 * activity. onCreateView inflates the binding, and onViewCreated then observes the view model's
 * user LiveData with the view lifecycle owner. bindUser writes each emitted user into the binding.
 * The binding exists before any user is delivered because observation starts only after the view
 * is created.
 */
package unnamed;

import androidx.lifecycle.ViewModelProviders;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dralatix.meter.application.AudienceUserManager;

public final class UserInfoFragment extends Fragment {

    public UserInfoFragment() {
        super();
    }

    /**
     * Set in onCreateView. getBinding fails its not-null check if called before then.
     */
    public UserInfoBinding binding;
    public UserViewModel userViewModel;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        userViewModel = ViewModelProviders.of(this.requireActivity()).get(UserViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = UserInfoBinding.inflate(inflater, container, false);
        FrameLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        UserViewModel viewModel = this.userViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            viewModel = null;
        }

        LiveData userData = viewModel.getUser2();
        // Using the view's lifecycle instead of the fragment's stops delivery once the view is
        // destroyed, which keeps bindUser off a stale binding.
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Function1 onUser = given -> bindUser(this, (AudienceUserManager.User) given);
        userData.observe(owner, new FunctionObserver(onUser));
    }

    /**
     * Copies each user field into its text view and adds the DisplayInfo text. A null user fails
     * at the first getter. It returns Unit so it can serve as the Function1 body.
     */
    public static final Unit bindUser(UserInfoFragment fragment, AudienceUserManager.User user) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        UserInfoBinding binding = fragment.getBinding();
        binding.referrerStatusText.setText(user.getReferrerStatus());
        binding.identifierText.setText(user.getIdentifier());
        binding.panelistText.setText(user.getPanelist());
        binding.panelCodeText.setText(user.getPanelCode());
        binding.displayInfoText.setText(DisplayInfo.getText());
        binding.ticketText.setText(user.getTicket());
        binding.prefixText.setText(user.getPrefix());
        binding.sidText.setText(user.getSid());
        binding.utmSourceText.setText(user.getUtmSource());
        binding.utmMediumText.setText(user.getUtmMedium());
        binding.utmCampaignText.setText(user.getUtmCampaign());
        return Unit.INSTANCE;
    }

    public final UserInfoBinding getBinding() {
        UserInfoBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }
}
