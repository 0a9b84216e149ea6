// Stand-in for androidx.core's package-private font building path: builds the Typeface through TypefaceCompat.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

/**
 * Copies each font record into a FontsContractCompat.FontInfo and has TypefaceCompat build the
 * Typeface.
 */
public final class FontBuilder {
    public static Typeface createFromFontInfo(Context context, CancellationSignal signal, FontLoader.FontInfo[] fonts, int style) {
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            FontLoader.FontInfo f = fonts[i];
            infos[i] = new FontsContractCompat.FontInfo(f.uri, f.ttcIndex, f.weight, f.italic, f.resultCode);
        }
        return TypefaceCompat.createFromFontInfo(context, signal, infos, style);
    }
}
