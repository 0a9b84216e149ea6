// Stand-in for play-services-base's package-private moduleinstall.internal.zaaa: hands one status update to the listener.
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

/**
 * Hands the held update to an InstallStatusListener; a failed notification does nothing.
 */
public final class StatusNotifier implements ListenerHolder.Notifier {
    public final ModuleInstallStatusNotifier notifier;
    public final ModuleInstallStatusUpdate update;

    public StatusNotifier(ModuleInstallStatusNotifier notifier, ModuleInstallStatusUpdate update) {
        this.notifier = notifier;
        this.update = update;
    }

    @Override
    public void notifyListener(Object listener) {
        ((InstallStatusListener) listener).onInstallStatusUpdated(update);
    }

    @Override
    public void onNotifyListenerFailed() {
    }
}
