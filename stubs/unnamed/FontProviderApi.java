// Stand-in for androidx.core's package-private FontProvider: fetches through FontsContractCompat.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

/**
 * Fetches through FontsContractCompat, then copies the status code and each font into FontLoader
 * types; a null font array stays null.
 */
public final class FontProviderApi {
    public static FontLoader.FontFamilyResult getFontFamilyResult(Context context, FontRequest request, CancellationSignal signal) throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, signal, request);
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        FontLoader.FontInfo[] infos = null;
        if (fonts != null) {
            infos = new FontLoader.FontInfo[fonts.length];
            for (int i = 0; i < fonts.length; i++) {
                FontsContractCompat.FontInfo f = fonts[i];
                infos[i] = new FontLoader.FontInfo(f.getUri(), f.getTtcIndex(), f.getWeight(), f.isItalic(), f.getResultCode());
            }
        }
        return new FontLoader.FontFamilyResult(result.getStatusCode(), infos);
    }
}
