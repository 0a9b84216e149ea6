// Stand-in for androidx.core's package-private FontRequestWorker: only its result type.
package unnamed;

import android.graphics.Typeface;

/**
 * Pairs a Typeface with a result code; zero counts as success.
 */
public final class FontRequestWorker {
    public static final class FontResult {
        public final Typeface typeface;
        public final int resultCode;

        public FontResult(Typeface typeface, int resultCode) {
            this.typeface = typeface;
            this.resultCode = resultCode;
        }

        public boolean isSuccess() {
            return resultCode == 0;
        }
    }
}
