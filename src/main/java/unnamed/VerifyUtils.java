package unnamed;

import com.google.common.base.Strings;
import com.google.common.base.VerifyException;

public abstract class VerifyUtils {

    /**
     * The message is formatted only when the check fails.
     */
    public static void verify(boolean z, String template, Object arg1) {
        if (!z) {
            throw new VerifyException(Strings.lenientFormat(template, arg1));
        }
    }
}
