/*
 * Inflates the contact layout and caches its views in public fields, each found once by id.
 * Callers reach the root through getRoot and the child views through the fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralatix.meter.R;

/** View binding of layout/contact. */
public final class ContactBinding {
    private final LinearLayout rootView;
    public final View menuButton;
    public final Spinner countrySpinner;
    public final TextView email;
    public final View emailDivider;
    public final TextView phone;
    public final View phoneDivider;

    private ContactBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.menuButton = rootView.findViewById(R.id.menuButton);
        // A view missing from the layout leaves its field null.
        this.countrySpinner = rootView.findViewById(R.id.countrySpinner);
        this.email = rootView.findViewById(R.id.email);
        this.emailDivider = rootView.findViewById(R.id.emailDivider);
        this.phone = rootView.findViewById(R.id.phone);
        this.phoneDivider = rootView.findViewById(R.id.phoneDivider);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root; attaching to a
        // non-null parent follows only when asked.
        View root = inflater.inflate(R.layout.contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout root must be a LinearLayout, or this cast throws.
        return new ContactBinding((LinearLayout) root);
    }
}
