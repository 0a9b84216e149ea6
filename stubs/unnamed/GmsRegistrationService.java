// Stand-in for the device's Google Play services (com.google.android.gms), a host program that is not
// rebuilt: only its FCM registration endpoint, the Messenger that firebase-messaging binds with
// "com.google.android.c2dm.intent.REGISTER". It issues its own tokens (the request's appid, ':' and
// random url-safe Base64 bytes) and answers a delete with "unregistered".
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;

public final class GmsRegistrationService {
    private static final String TAG = "GmsStandIn";
    private final SecureRandom random = new SecureRandom();
    private final Messenger messenger;

    public GmsRegistrationService() {
        HandlerThread thread = new HandlerThread("gms-register");
        thread.start();
        messenger = new Messenger(new Handler(thread.getLooper(), this::answer));
    }

    public IBinder getBinder() {
        return messenger.getBinder();
    }

    /** The request is the "data" bundle; the reply carries the same id and its own "data" bundle. */
    private boolean answer(Message request) {
        Bundle data = request.getData().getBundle("data");
        String appId = data.getString("appid");
        Bundle result = new Bundle();
        if (data.containsKey("delete")) {
            result.putString("unregistered", appId);
        } else {
            byte[] bytes = new byte[24];
            random.nextBytes(bytes);
            result.putString("registration_id", appId + ":" + Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        }
        Message reply = Message.obtain();
        reply.arg1 = request.arg1;
        reply.getData().putBundle("data", result);
        try {
            request.replyTo.send(reply);
        } catch (RemoteException e) {
            Log.w(TAG, "Reply not delivered", e);
        }
        return true;
    }
}
