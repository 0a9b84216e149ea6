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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dralatix.meter.application.AudienceUserManager;

public final class UserInfoFragment extends Fragment {

    public UserInfoFragment() {
        super();
    }

    public UserInfoBinding binding;
    public UserViewModel userViewModel;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Scoped to the activity, so fragments of one activity share this view model and its user
        // sync.
        UserViewModel viewModel = (UserViewModel) ViewModelProviders.of(this.requireActivity()).get(UserViewModel.class);
        userViewModel = viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding is set only here. getBinding fails if it is called before this point.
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
        // Tied to the view lifecycle, so updates stop once the view is destroyed and bindUser runs
        // only while a view exists.
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Function1 onUser = given -> bindUser(this, (AudienceUserManager.User) given);
        userData.observe(owner, new FunctionObserver(onUser));
    }

    /**
     * Runs on every user change. The user must not be null, since its getters are called without a
     * check.
     */
    public static final Unit bindUser(UserInfoFragment this$0, AudienceUserManager.User user) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        UserInfoBinding binding = this$0.getBinding();
        TextView referrerStatusView = binding.referrerStatusText;
        referrerStatusView.setText(user.getReferrerStatus());
        TextView identifierView = binding.identifierText;
        identifierView.setText(user.getIdentifier());
        TextView panelistView = binding.panelistText;
        panelistView.setText(user.getPanelist());
        TextView panelCodeView = binding.panelCodeText;
        panelCodeView.setText(user.getPanelCode());
        TextView displayInfoView = binding.displayInfoText;
        // Display info does not come from the user, but it is refreshed with each user update.
        displayInfoView.setText(DisplayInfo.getText());
        TextView ticketView = binding.ticketText;
        ticketView.setText(user.getTicket());
        TextView prefixView = binding.prefixText;
        prefixView.setText(user.getPrefix());
        TextView sidView = binding.sidText;
        sidView.setText(user.getSid());
        TextView utmSourceView = binding.utmSourceText;
        utmSourceView.setText(user.getUtmSource());
        TextView utmMediumView = binding.utmMediumText;
        utmMediumView.setText(user.getUtmMedium());
        TextView utmCampaignView = binding.utmCampaignText;
        utmCampaignView.setText(user.getUtmCampaign());
        return Unit.INSTANCE;
    }

    /**
     * Valid only after onCreateView has run.
     */
    public final UserInfoBinding getBinding() {
        UserInfoBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }
}
