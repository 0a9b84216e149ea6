/*
 * Shows a page with a title, body text and an optional link button, all taken from the shared
 * content configuration, and restyles the button once the browser has been opened from it.
 * onAttach fetches the activity-scoped view models, onCreateView inflates the binding, and
 * onViewCreated wires the menu and back buttons. It also subscribes to two LiveData sources for
 * the view's lifetime: AppConfig.contentState drives showContent, and the fragment's own
 * browserOpened flag drives applyButtonStyle. A button click calls openButtonUrl, which launches
 * an ACTION_VIEW intent and sets browserOpened to true, which in turn triggers the style observer.
 */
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dralatix.meter.R;
import com.dralatix.meter.ui.viewmodel.PermissionViewModel;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ParticipatingFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Lives on the fragment instance rather than the view, so after the view is recreated it still
     * holds TRUE if the browser was opened earlier. It starts as FALSE.
     */
    public MutableLiveData browserOpened = new MutableLiveData(Boolean.FALSE);
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public ParticipatingBinding binding;
    /**
     * Both view models are scoped to the hosting activity and assigned in onAttach.
     */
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
     * Observer callback for contentState. It picks the first panel whose code equals
     * AppConfig.getPanelCode(), then the first main-config entry whose language code equals the
     * app language upper-cased with Locale.ROOT. For example, app language "en" matches an entry
     * coded "EN" but not one coded "en". The button becomes visible only when that entry has a
     * button with non-empty text and a non-empty url. Every other path, including a null config,
     * hides it. It always returns Unit so it can serve as a Function1.
     */
    public static final Unit showContent(final ParticipatingFragment fragment, ContentConfig contentConfig) {
        ContentConfig.PanelConfig panel;
        List<ContentConfig.ParticipatingConfig> mainConfig;
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (contentConfig != null) {
            List<ContentConfig.PanelConfig> panels = contentConfig.getPanels();
            if (panels != null) {
                Iterator<ContentConfig.PanelConfig> iter = panels.iterator();
                // Linear search where the first match wins. If no panel matches, panel is reset to
                // null so the check below hides the button.
                while (true) {
                    if (!iter.hasNext()) {
                        panel = null;
                        break;
                    }
                    panel = iter.next();
                    // areEqual is null-safe, so a panel with a null code simply fails to match
                    // unless the configured panel code is also null.
                    if (Intrinsics.areEqual(panel.getPanelCode(), AppConfig.getPanelCode())) {
                        break;
                    }
                }
                if (panel != null && (mainConfig = panel.getMainConfig()) != null) {
                    Iterator<ContentConfig.ParticipatingConfig> iter2 = mainConfig.iterator();
                    ContentConfig.ParticipatingConfig entry = null;
                    while (true) {
                        if (!iter2.hasNext()) {
                            break;
                        }
                        ContentConfig.ParticipatingConfig next = iter2.next();
                        String languageCode = next.getLanguageCode();
                        // Locale.ROOT makes the upper-casing independent of the device locale, so
                        // the comparison does not change with the user's language settings.
                        String upperCase = AppConfig.getLanguageCode().toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                        if (Intrinsics.areEqual(languageCode, upperCase)) {
                            entry = next;
                            break;
                        }
                    }
                    if (entry != null) {
                        String title = entry.getTitle();
                        // Title and body are updated only when non-null, so a missing field leaves
                        // whatever text the view already shows.
                        if (title != null) {
                            fragment.getBinding().title.setText(title);
                        }
                        String contentText = entry.getContentText();
                        if (contentText != null) {
                            fragment.getBinding().contentText.setText(contentText);
                        }
                        final ContentConfig.ParticipatingButton button = entry.getButton();
                        if (button != null) {
                            CharSequence text = button.getText();
                            // Text and url must both be non-null and non-empty. An empty url falls
                            // through to hiding the button.
                            if (text != null && text.length() > 0) {
                                CharSequence url = button.getUrl();
                                if (url != null && url.length() > 0) {
                                    TextView participatingButton = fragment.getBinding().participatingButton;
                                    participatingButton.setVisibility(View.VISIBLE);
                                    participatingButton.setText(button.getText());
                                    // A new listener, capturing this button's url, replaces the
                                    // previous one on each config update.
                                    participatingButton.setOnClickListener(new View.OnClickListener() {
                                        @Override // android.view.View.OnClickListener
                                        public final void onClick(View view) {
                                            ParticipatingFragment.openButtonUrl(fragment, button, view);
                                        }
                                    });
                                    // Returns early so the hide calls below are skipped. This is
                                    // the only path that makes the button visible.
                                    return Unit.INSTANCE;
                                }
                            }
                            // Reached when the button has empty or null text or url.
                            fragment.getBinding().participatingButton.setVisibility(View.GONE);
                        } else {
                            fragment.getBinding().participatingButton.setVisibility(View.GONE);
                        }
                    } else {
                        fragment.getBinding().participatingButton.setVisibility(View.GONE);
                    }
                } else {
                    fragment.getBinding().participatingButton.setVisibility(View.GONE);
                }
            } else {
                fragment.getBinding().participatingButton.setVisibility(View.GONE);
            }
        } else {
            fragment.getBinding().participatingButton.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    /**
     * browserOpened is set only after startActivity returns normally. If no activity can handle
     * the intent, or any other exception is thrown, the failure is only logged and the button
     * style stays the same.
     */
    public static final void openButtonUrl(ParticipatingFragment fragment, ContentConfig.ParticipatingButton button, View view) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(button, "button");
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(button.getUrl())));
            fragment.browserOpened.setValue(Boolean.TRUE);
        } catch (Exception e) {
            Log.e("app.ParticipatingFragment", "Unable to open browser");
        }
    }

    /**
     * Receives the browserOpened value, which starts as FALSE and is set only to TRUE in this
     * class. TRUE selects the visited background and text colour, and FALSE selects the normal
     * ones.
     */
    public static final Unit applyButtonStyle(ParticipatingFragment fragment, Boolean browserOpened) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        fragment.getBinding().participatingButton.setBackground(ResourcesCompat.getDrawable(fragment.getResources(), browserOpened.booleanValue() ? R.drawable.participating_button_visited : R.drawable.participating_button, null));
        fragment.getBinding().participatingButton.setTextColor(ResourcesCompat.getColor(fragment.getResources(), browserOpened.booleanValue() ? R.color.participating_button_text_visited : R.color.participating_button_text, null));
        // The array holds the left, top, right and bottom drawables, with null for empty slots,
        // which the loop skips.
        Drawable[] compoundDrawables = fragment.getBinding().participatingButton.getCompoundDrawables();
        Intrinsics.checkNotNullExpressionValue(compoundDrawables, "getCompoundDrawables(...)");
        for (Drawable drawable : compoundDrawables) {
            if (drawable != null) {
                // SRC_IN keeps each icon's shape but fills it with the text colour, so the icons
                // change style together with the label.
                drawable.setColorFilter(new PorterDuffColorFilter(ResourcesCompat.getColor(fragment.getResources(), browserOpened.booleanValue() ? R.color.participating_button_text_visited : R.color.participating_button_text, null), PorterDuff.Mode.SRC_IN));
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The view argument is ignored. The drawer comes from RootFragment's companion and opens from
     * the START edge, which follows layout direction.
     */
    public static final void openDrawer(View view) {
        RootFragment.Companion.getDrawerLayout().openDrawer(Gravity.START);
    }

    public static final void moveTaskToBack(ParticipatingFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Passing true moves the whole task to the background even when this activity is not the
        // task root, instead of finishing it.
        fragment.requireActivity().moveTaskToBack(true);
    }

    public final ParticipatingBinding getBinding() {
        ParticipatingBinding participatingBinding = this.binding;
        // Throws if called before onCreateView or after onDestroyView, when the binding is null.
        Intrinsics.checkNotNull(participatingBinding);
        return participatingBinding;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Scoping to requireActivity() shares these view model instances with the activity and its
        // other fragments.
        this.meterViewModel = ViewModelProviders.of(requireActivity()).get(UserViewModel.class);
        this.permissionViewModel = ViewModelProviders.of(requireActivity()).get(PermissionViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = ParticipatingBinding.inflate(inflater, container, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // Clears the activity title only when the host is an AppCompatActivity; other hosts are
        // left as they are.
        AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        if (appCompatActivity != null) {
            appCompatActivity.setTitle(null);
        }
        getBinding().menuButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                ParticipatingFragment.openDrawer(view2);
            }
        });
        getBinding().backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                ParticipatingFragment.moveTaskToBack(ParticipatingFragment.this, view2);
            }
        });
        // Observing with the view lifecycle owner ends the subscription when the view is
        // destroyed. LiveData delivers the current config when the view starts, so a recreated
        // view is filled at once.
        AppConfig.contentState.observe(getViewLifecycleOwner(), new ObserverWrapper(new Function1() {
            public final Object invoke(Object contentConfig) {
                return ParticipatingFragment.showContent(ParticipatingFragment.this, (ContentConfig) contentConfig);
            }
        }));
        // On a recreated view this first delivers the stored flag, so the visited style comes back
        // if the browser was opened before.
        this.browserOpened.observe(getViewLifecycleOwner(), new ObserverWrapper(new Function1() {
            public final Object invoke(Object opened) {
                return ParticipatingFragment.applyButtonStyle(ParticipatingFragment.this, (Boolean) opened);
            }
        }));
    }
}
