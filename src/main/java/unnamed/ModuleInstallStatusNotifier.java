/*
 * Forwards each ModuleInstallStatusUpdate that arrives through the zab override to the held
 * listener, wrapped in a StatusNotifier with this notifier.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.zag;

public final class ModuleInstallStatusNotifier extends zag {
    public final ListenerHolder listenerHolder;


    public ModuleInstallStatusNotifier(ListenerHolder listenerHolder2) {
        this.listenerHolder = listenerHolder2;
    }

    @Override
    public final void zab(final ModuleInstallStatusUpdate moduleInstallStatusUpdate) {
        this.listenerHolder.notifyListener(new StatusNotifier(this, moduleInstallStatusUpdate));
    }
}
