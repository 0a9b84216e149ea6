/*
 * Inflates the user_info layout and holds one TextView for each shown value as a field: the
 * referrer status, the referrer fields of the user, and the display information. Use inflate to
 * build one; it attaches the root to the parent only when attachToParent is true.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralatix.meter.R;

/** View binding of layout/user_info. */
public final class UserInfoBinding {
    private final FrameLayout rootView;
    public final TextView referrerStatusText;
    public final TextView identifierText;
    public final TextView panelistText;
    public final TextView panelCodeText;
    /**
     * Unlike the fields around it, this one shows screen information rather than a referrer value.
     */
    public final TextView displayInfoText;
    public final TextView ticketText;
    public final TextView prefixText;
    public final TextView sidText;
    public final TextView utmSourceText;
    public final TextView utmMediumText;
    public final TextView utmCampaignText;

    private UserInfoBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each field is found once here, so a layout that lacks an id leaves that field null; the
        // lookups searched a view that is not yet attached, and reading them later costs nothing.
        this.referrerStatusText = rootView.findViewById(R.id.referrerStatusText);
        this.identifierText = rootView.findViewById(R.id.identifierText);
        this.panelistText = rootView.findViewById(R.id.panelistText);
        this.panelCodeText = rootView.findViewById(R.id.panelCodeText);
        this.displayInfoText = rootView.findViewById(R.id.displayInfoText);
        this.ticketText = rootView.findViewById(R.id.ticketText);
        this.prefixText = rootView.findViewById(R.id.prefixText);
        this.sidText = rootView.findViewById(R.id.sidText);
        this.utmSourceText = rootView.findViewById(R.id.utmSourceText);
        this.utmMediumText = rootView.findViewById(R.id.utmMediumText);
        this.utmCampaignText = rootView.findViewById(R.id.utmCampaignText);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static UserInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout's own root, which must be a FrameLayout
        // for the cast below.
        View root = inflater.inflate(R.layout.user_info, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return new UserInfoBinding((FrameLayout) root);
    }
}
