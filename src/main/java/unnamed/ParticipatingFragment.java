package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dralatix.meter.ui.viewmodel.PermissionViewModel;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Shows participation text and a link button taken from the content config. The entry is chosen by
 * panel code and app language.
 */
public final class ParticipatingFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Starts false and becomes true only after the link opens successfully. It drives the button's
     * visited style.
     */
    public MutableLiveData browserOpened = new MutableLiveData(Boolean.FALSE);
    public ParticipatingBinding binding;
    public UserViewModel meterViewModel;
    public PermissionViewModel permissionViewModel;

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Picks the first panel whose code matches AppConfig, then the first entry for the app
     * language. A missing config, panel, entry, or button hides the button. A null title or text
     * leaves the current view text unchanged.
     */
    public static final Unit updateParticipating$lambda$8(final ParticipatingFragment this$0, ContentConfig contentConfig) {
        Object obj;
        boolean z;
        boolean z2;
        List<ContentConfig.ParticipatingConfig> mainConfig;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (contentConfig != null) {
            List<ContentConfig.PanelConfig> panels = contentConfig.getPanels();
            if (panels != null) {
                Iterator iter = panels.iterator();
                while (true) {
                    z = iter.hasNext();
                    if (!z) {
                        obj = null;
                        break;
                    }
                    obj = iter.next();
                    ContentConfig.PanelConfig it = (ContentConfig.PanelConfig) obj;
                    if (Intrinsics.areEqual(it.getPanelCode(), AppConfig.getPanelCode())) {
                        break;
                    }
                }
                ContentConfig.PanelConfig $this$updateParticipating_u24lambda_u248_u24lambda_u246 = (ContentConfig.PanelConfig) obj;
                if ($this$updateParticipating_u24lambda_u248_u24lambda_u246 != null && (mainConfig = $this$updateParticipating_u24lambda_u248_u24lambda_u246.getMainConfig()) != null) {
                    Iterator iter2 = mainConfig.iterator();
                    Object obj2 = null;
                    while (true) {
                        z2 = iter2.hasNext();
                        if (!z2) {
                            break;
                        }
                        Object next = iter2.next();
                        Object t = next;
                        ContentConfig.ParticipatingConfig it2 = (ContentConfig.ParticipatingConfig) t;
                        String languageCode = it2.getLanguageCode();
                        // Locale.ROOT makes the case change independent of the device locale, so
                        // the Turkish dotless i cannot break matching. Config codes are compared
                        // in upper case.
                        String upperCase = AppConfig.getLanguageCode().toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                        if (Intrinsics.areEqual(languageCode, upperCase)) {
                            obj2 = next;
                            break;
                        }
                    }
                    ContentConfig.ParticipatingConfig $this$updateParticipating_u24lambda_u248_u24lambda_u246_u24lambda_u2445_u24lambda_u2441 = (ContentConfig.ParticipatingConfig) obj2;
                    if ($this$updateParticipating_u24lambda_u248_u24lambda_u246_u24lambda_u2445_u24lambda_u2441 != null) {
                        String title = $this$updateParticipating_u24lambda_u248_u24lambda_u246_u24lambda_u2445_u24lambda_u2441.getTitle();
                        if (title != null) {
                            this$0.getBinding().title.setText(title);
                        }
                        String contentText = $this$updateParticipating_u24lambda_u248_u24lambda_u246_u24lambda_u2445_u24lambda_u2441.getContentText();
                        if (contentText != null) {
                            this$0.getBinding().contentText.setText(contentText);
                        }
                        final ContentConfig.ParticipatingButton button = $this$updateParticipating_u24lambda_u248_u24lambda_u246_u24lambda_u2445_u24lambda_u2441.getButton();
                        if (button != null) {
                            CharSequence text = button.getText();
                            boolean z3 = false;
                            // Both text and url must be non-empty. If either is null or empty, the
                            // button is hidden below.
                            if (text != null && text.length() > 0) {
                                z3 = true;
                            }
                            if (z3) {
                                CharSequence url = button.getUrl();
                                if (url != null && url.length() > 0) {
                                    final TextView $this$updateParticipating_u24lambda_u248_u24lambda_u246_u24lambda_u2445_u24lambda_u2441_u24lambda_u2444 = this$0.getBinding().participatingButton;
                                    TextView textView2 = $this$updateParticipating_u24lambda_u248_u24lambda_u246_u24lambda_u2445_u24lambda_u2441_u24lambda_u2444;
                                    // 0 is View.VISIBLE; the 8 used elsewhere is View.GONE, which
                                    // also frees the layout space.
                                    textView2.setVisibility(0);
                                    textView2.setText(button.getText());
                                    textView2.setOnClickListener(new View.OnClickListener() {
                                        @Override // android.view.View.OnClickListener
                                        public final void onClick(View view) {
                                            ParticipatingFragment.updateParticipating$lambda$8$lambda$7$lambda$6$lambda$4$lambda$3(this$0, button, view);
                                        }
                                    });
                                    // Returns early so the hiding step just below runs only when
                                    // text or url is missing.
                                    return Unit.INSTANCE;
                                }
                            }
                            TextView textView3 = this$0.getBinding().participatingButton;
                            textView3.setVisibility(8);
                        } else {
                            TextView textView4 = this$0.getBinding().participatingButton;
                            textView4.setVisibility(8);
                        }
                    } else {
                        TextView textView5 = this$0.getBinding().participatingButton;
                        textView5.setVisibility(8);
                    }
                } else {
                    TextView textView6 = this$0.getBinding().participatingButton;
                    textView6.setVisibility(8);
                }
            } else {
                TextView textView7 = this$0.getBinding().participatingButton;
                textView7.setVisibility(8);
            }
        } else {
            TextView textView8 = this$0.getBinding().participatingButton;
            textView8.setVisibility(8);
        }
        return Unit.INSTANCE;
    }

    public static final void updateParticipating$lambda$8$lambda$7$lambda$6$lambda$4$lambda$3(ParticipatingFragment this$0, ContentConfig.ParticipatingButton $button, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($button, "$button");
        try {
            // Uri.parse does no validation, so a bad URL or a missing browser fails here and is
            // caught. browserOpened is set only after startActivity returns, so it stays false on
            // failure.
            this$0.startActivity(new Intent("android.intent.action.VIEW", Uri.parse($button.getUrl())));
            this$0.browserOpened.setValue(Boolean.TRUE);
        } catch (Exception e) {
            Log.e("app.ParticipatingFragment", "Unable to open browser");
        }
    }

    /**
     * Switches background, text color, and compound drawable tint between two resource sets.
     * browserOpened is unboxed, so a null value would throw.
     */
    public static final Unit applyButtonStyle$lambda$13(ParticipatingFragment this$0, Boolean browserOpened) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getBinding().participatingButton.setBackground(ResourcesCompat.getDrawable(this$0.getResources(), browserOpened.booleanValue() ? 2131230853 : 2131230852, null));
        this$0.getBinding().participatingButton.setTextColor(ResourcesCompat.getColor(this$0.getResources(), browserOpened.booleanValue() ? 2131100444 : 2131100443, null));
        Drawable[] compoundDrawables = this$0.getBinding().participatingButton.getCompoundDrawables();
        Intrinsics.checkNotNullExpressionValue(compoundDrawables, "getCompoundDrawables(...)");
        for (Drawable drawable : compoundDrawables) {
            if (drawable != null) {
                // SRC_IN keeps each drawable's shape but replaces its color with the text color.
                drawable.setColorFilter(new PorterDuffColorFilter(ResourcesCompat.getColor(this$0.getResources(), browserOpened.booleanValue() ? 2131100444 : 2131100443, null), PorterDuff.Mode.SRC_IN));
            }
        }
        return Unit.INSTANCE;
    }

    public static final void onViewCreated$lambda$14(View it) {
        // 8388611 is Gravity.START, so the drawer opens from the start edge.
        RootFragment.Companion.getDrawerLayout().openDrawer(8388611);
    }

    public static final void onViewCreated$lambda$15(ParticipatingFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Sends the whole task to the background instead of popping this fragment. The activity
        // stays alive.
        this$0.requireActivity().moveTaskToBack(true);
    }

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the null check
     * throws.
     */
    public final ParticipatingBinding getBinding() {
        ParticipatingBinding participatingBinding = this.binding;
        Intrinsics.checkNotNull(participatingBinding);
        return participatingBinding;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // onAttach is the earliest point where requireActivity() succeeds, so both view models are
        // requested here with the activity as owner.
        this.meterViewModel = (UserViewModel) ViewModelProviders.of(requireActivity()).get(UserViewModel.class);
        this.permissionViewModel = (PermissionViewModel) ViewModelProviders.of(requireActivity()).get(PermissionViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        this.binding = ParticipatingBinding.inflate(inflater, container, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the reference so the destroyed view hierarchy is not retained while the fragment
        // itself lives on.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity it = getActivity();
        // Only an AppCompatActivity host has its title cleared. Any other host is left as it is.
        AppCompatActivity appCompatActivity = it instanceof AppCompatActivity ? (AppCompatActivity) it : null;
        if (appCompatActivity != null) {
            appCompatActivity.setTitle((CharSequence) null);
        }
        getBinding().menuButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                ParticipatingFragment.onViewCreated$lambda$14(view2);
            }
        });
        getBinding().backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                ParticipatingFragment.onViewCreated$lambda$15(ParticipatingFragment.this, view2);
            }
        });
        // Registered with the view's lifecycle owner rather than the fragment's, so callbacks are
        // tied to the current view whose binding getBinding needs.
        AppConfig.contentState.observe(getViewLifecycleOwner(), new ObserverWrapper(new Function1() {
            public final Object invoke(Object obj) {
                Unit updateParticipating$lambda$8;
                updateParticipating$lambda$8 = ParticipatingFragment.updateParticipating$lambda$8(ParticipatingFragment.this, (ContentConfig) obj);
                return updateParticipating$lambda$8;
            }
        }));
        // The button style follows browserOpened separately from content updates, so a config
        // refresh does not reset the visited look.
        this.browserOpened.observe(getViewLifecycleOwner(), new ObserverWrapper(new Function1() {
            public final Object invoke(Object obj) {
                Unit applyButtonStyle$lambda$13;
                applyButtonStyle$lambda$13 = ParticipatingFragment.applyButtonStyle$lambda$13(ParticipatingFragment.this, (Boolean) obj);
                return applyButtonStyle$lambda$13;
            }
        }));
    }
}
