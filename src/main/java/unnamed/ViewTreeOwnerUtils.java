/*
 * Stores a LifecycleOwner on a view under the lifecycle library's tag id, where view-tree owner
 * lookups search for it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.runtime.R;

public abstract class ViewTreeOwnerUtils {
    public static final void setViewTreeLifecycleOwner(View view, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner);
    }
}
