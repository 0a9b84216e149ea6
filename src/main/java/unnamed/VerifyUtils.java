package unnamed;

import com.google.common.base.VerifyException;

public abstract class VerifyUtils {

    /**
     * The message is formatted only when the check fails.
     */
    public static void verify(boolean z, String template, Object arg1) {
        if (!z) {
            throw new VerifyException(TemplateFormatter.format(template, arg1));
        }
    }
}
