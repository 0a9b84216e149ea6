/*
 * Adapts the platform unhandled-key callback to a ViewCompat compat listener, passing each view
 * and key event through unchanged and returning its result.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    private final ViewCompat.OnUnhandledKeyEventListenerCompat router;

    public UnhandledKeyListener(ViewCompat.OnUnhandledKeyEventListenerCompat router) {
        this.router = router;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        return router.onUnhandledKeyEvent(view, keyEvent);
    }
}
