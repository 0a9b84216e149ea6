/*
 * Holds the value types and entry points for loading fonts described by a FontRequest. FontInfo
 * describes one font by URI, collection index, weight, italic flag and result code.
 * FontFamilyResult pairs a status code with an array of FontInfo, and FontCallback receives
 * asynchronous outcomes. The static methods only delegate: fetchFontFamily goes to
 * FontProviderApi, and createTypeface hands a FontInfo array to FontBuilder. requestTypeface wraps
 * the callback and handler in a TypefaceResultDispatcher before taking the blocking or
 * asynchronous FontProviderClient path.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.core.provider.FontRequest;
import androidx.core.util.Preconditions;

public abstract class FontLoader {
    public static class FontInfo {
        public final boolean italic;
        public final int resultCode;
        public final int ttcIndex;
        public final Uri uri;
        public final int weight;

        public FontInfo(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            // A null URI fails here at construction, so every FontInfo has a non-null uri; the
            // other fields are stored unchecked.
            this.uri = (Uri) Preconditions.checkNotNull(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        public static FontInfo create(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            return new FontInfo(uri, ttcIndex, weight, italic, resultCode);
        }

        public int getResultCode() {
            return this.resultCode;
        }

        public int getTtcIndex() {
            return this.ttcIndex;
        }

        public Uri getUri() {
            return this.uri;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isItalic() {
            return this.italic;
        }
    }

    public static class FontFamilyResult {
        public final int statusCode;
        /**
         * The array is stored and returned by reference, so the caller and this object share the
         * same array.
         */
        public final FontInfo[] fonts;


        public FontFamilyResult(int statusCode, FontInfo[] fonts) {
            this.statusCode = statusCode;
            this.fonts = fonts;
        }

        public static FontFamilyResult create(int statusCode, FontInfo[] fonts) {
            return new FontFamilyResult(statusCode, fonts);
        }

        public FontInfo[] getFonts() {
            return this.fonts;
        }

        public int getStatusCode() {
            return this.statusCode;
        }
    }

    public abstract static class FontCallback {

        public abstract void onFontRetrievalFailed(int reason);

        public abstract void onTypefaceRetrieved(Typeface typeface);
    }

    public static Typeface createTypeface(Context context, CancellationSignal signal, FontInfo[] fontInfos) {
        return FontBuilder.createFromFontInfo(context, signal, fontInfos, 0);
    }

    public static FontFamilyResult fetchFontFamily(Context context, CancellationSignal cancellationSignal, FontRequest fontRequest) throws PackageManager.NameNotFoundException {
        return FontProviderApi.getFontFamilyResult(context, fontRequest, cancellationSignal);
    }

    public static Typeface requestTypeface(Context context, FontRequest request, int style, boolean blocking, int timeout, Handler handler, FontCallback cb) {
        TypefaceResultDispatcher dispacher = new TypefaceResultDispatcher(cb,handler);
        // Only the blocking path receives the timeout; the asynchronous path gets null as its
        // fourth argument instead, and both paths report through the same dispatcher.
        return blocking ? FontProviderClient.requestFontSync(context, request, dispacher, style, timeout) : FontProviderClient.requestFontAsync(context, request, style, null, dispacher);
    }
}
