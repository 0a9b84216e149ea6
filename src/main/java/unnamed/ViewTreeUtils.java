/*
 * Attaches a SavedStateRegistryOwner to a view as a tag under the saved-state library's view-tree
 * id, where lookups of the tree's owner can find it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.savedstate.R;
import androidx.savedstate.SavedStateRegistryOwner;

public abstract class ViewTreeUtils {

    public static final void setSavedStateRegistryOwner(View view, SavedStateRegistryOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }
}
