/*
 * Static helpers for null-safe equality, hashing and non-null checks, built on java.util.Objects.
 */
package unnamed;

import java.util.Objects;

public abstract class ObjectUtils {

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hashAll(Object... objects) {
        return Objects.hash(objects);
    }

    public static Object requireNonNullCheck(Object obj) {
        // Dereferencing a null obj here throws NullPointerException with no message; otherwise obj
        // is returned as it was passed.
        obj.getClass();
        return obj;
    }

    public static Object requireNonNullWithMessage(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
