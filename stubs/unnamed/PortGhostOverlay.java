// Stand-in for androidx.transition's package-private GhostViewPort: calls it by reflection.
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public final class PortGhostOverlay implements GhostOverlay {
    public final Object ghost;

    public PortGhostOverlay(Object ghost) {
        this.ghost = ghost;
    }

    public static GhostOverlay addGhost(View view, ViewGroup viewGroup, Matrix matrix) {
        Object ghost = call("addGhost", new Class<?>[]{View.class, ViewGroup.class, Matrix.class}, view, viewGroup, matrix);
        return ghost == null ? null : new PortGhostOverlay(ghost);
    }

    public static void removeGhost(View view) {
        call("removeGhost", new Class<?>[]{View.class}, view);
    }

    static Object call(String name, Class<?>[] types, Object... args) {
        try {
            Method method = Class.forName("androidx.transition.GhostViewPort").getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            // Unlike a direct call, an exception thrown by the reflected method arrives as
            // InvocationTargetException and leaves wrapped in RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
