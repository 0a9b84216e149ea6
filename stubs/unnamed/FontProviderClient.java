// Stand-in for androidx.core's package-private FontRequestWorker requests: fetch a font family, build the
// Typeface and report it to the dispatcher (result codes as in FontsContractCompat.FontRequestCallback).
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class FontProviderClient {
    /** Waits at most timeout ms (-1: no limit); past it the result is -3. */
    public static Typeface requestFontSync(Context context, FontRequest request, TypefaceResultDispatcher dispatcher, int style, int timeout) {
        FontRequestWorker.FontResult result;
        if (timeout == -1) {
            result = fetch(context, request, style);
        } else {
            FutureTask<FontRequestWorker.FontResult> task = new FutureTask<>(() -> fetch(context, request, style));
            new Thread(task, "fonts").start();
            try {
                result = task.get(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                result = new FontRequestWorker.FontResult(null, -3);
            }
        }
        dispatcher.onResult(result);
        return result.typeface;
    }

    /**
     * Unlike androidx's FontRequestWorker, this stub keeps no Typeface cache and no list of
     * pending requests, so it always returns null and fetches again on every call, even for a
     * request that already succeeded.
     */
    public static Typeface requestFontAsync(Context context, FontRequest request, int style, Executor executor, TypefaceResultDispatcher dispatcher) {
        Runnable task = () -> dispatcher.onResult(fetch(context, request, style));
        if (executor != null) {
            executor.execute(task);
        } else {
            new Thread(task, "fonts").start();
        }
        return null;
    }

    public static FontRequestWorker.FontResult fetch(Context context, FontRequest request, int style) {
        FontLoader.FontFamilyResult family;
        try {
            family = FontLoader.fetchFontFamily(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontRequestWorker.FontResult(null, -1);
        }
        if (family.statusCode != 0) {
            return new FontRequestWorker.FontResult(null, family.statusCode == 1 ? -2 : -3);
        }
        if (family.fonts == null || family.fonts.length == 0) {
            return new FontRequestWorker.FontResult(null, 1);
        }
        for (FontLoader.FontInfo font : family.fonts) {
            if (font.resultCode != 0) {
                return new FontRequestWorker.FontResult(null, font.resultCode < 0 ? -3 : font.resultCode);
            }
        }
        Typeface typeface = FontBuilder.createFromFontInfo(context, null, family.fonts, style);
        return new FontRequestWorker.FontResult(typeface, typeface != null ? 0 : -3);
    }
}
