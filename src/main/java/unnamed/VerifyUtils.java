/*
 * Throws Guava's VerifyException when the expression is false, with a message from lenientFormat
 * applied to the template and one argument. The message is built only on failure.
 */
package unnamed;

import com.google.common.base.Strings;
import com.google.common.base.VerifyException;

public abstract class VerifyUtils {

    public static void verify(boolean expression, String template, Object arg1) {
        if (!expression) {
            throw new VerifyException(Strings.lenientFormat(template, arg1));
        }
    }
}
