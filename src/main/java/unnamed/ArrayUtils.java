/*
 * Wraps an object array as a fixed-size List backed by that array, through Arrays.asList.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
* array utils.
*/
public abstract class ArrayUtils {
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
