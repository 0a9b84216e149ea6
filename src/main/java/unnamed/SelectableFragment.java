/*
 * Base fragment holding selection listeners in insertion order. Adding a listener already present
 * returns false, and clearListeners empties the set.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.OnSelectionChangedListener;

import java.util.LinkedHashSet;

public abstract class SelectableFragment extends Fragment {

    public boolean addListener(OnSelectionChangedListener listener) {
        return listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public final LinkedHashSet<OnSelectionChangedListener> listeners = new LinkedHashSet<>();
}
