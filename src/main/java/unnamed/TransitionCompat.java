/*
 * Chooses the ghost overlay by platform level: only on API level 28 are the PlatformGhostOverlay
 * calls used, and every older or newer level uses PortGhostOverlay. Adding and removing test the
 * same condition, so both always take the same branch.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public abstract class TransitionCompat {

    public static GhostOverlay createTransition(View view, ViewGroup viewGroup, Matrix matrix) {
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.P){
            return PlatformGhostOverlay.addGhost(view, viewGroup, matrix);
        }

        return PortGhostOverlay.addGhost(view, viewGroup, matrix);
    }

    public static void clearTransition(View view) {
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.P){
            PlatformGhostOverlay.removeGhost(view);
            return;
        }

        PortGhostOverlay.removeGhost(view);
    }

}
