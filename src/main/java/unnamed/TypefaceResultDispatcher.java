/*
 * Delivers a font request result to a FontCallback on the thread of the given Handler. onResult
 * picks success or failure, and the matching notify method posts a Runnable that calls the
 * callback.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

public class TypefaceResultDispatcher {
    public final FontLoader.FontCallback callback;
    public final Handler handler;

    public TypefaceResultDispatcher(FontLoader.FontCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void onResult(FontRequestWorker.FontResult result) {
        if (result.isSuccess()) {
            this.notifySuccess(result.typeface);
        } else {
            // On failure, only resultCode is passed on, as the status code.
            this.notifyError(result.resultCode);
        }
    }

    public final void notifySuccess(Typeface typeface) {
        FontLoader.FontCallback callback = this.callback;
        // Posted, never called in place, so the callback runs later on the handler's thread, even
        // when onResult is already on that thread.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onTypefaceRetrieved(typeface);
            }
        });
    }

    public final void notifyError(int statusCode) {
        FontLoader.FontCallback callback = this.callback;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFontRetrievalFailed(statusCode);
            }
        });
    }
}
