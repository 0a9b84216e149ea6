/*
 * Each requestReferrer call opens a new install referrer connection. When the setup answer is OK,
 * the referrer string's query parameters become an AudienceUserManager.User, which is marked
 * Connected, has its panel code applied if it has one, and is then given to the manager. A non-OK
 * answer or a RemoteException is only logged, and no user is set. The pending and released flags
 * decide who ends the connection: release ends it at once when no answer is awaited, and otherwise
 * finish ends it when the setup callback arrives.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.dralatix.meter.application.AudienceUserManager;

/**
 * Asks the Play Store's install referrer for the user the app was installed with; its query
 * parameters are the user's fields.
 */
public final class InstallReferrerUtils {
    private static final String TAG = "n7.InstallReferrer";
    private final Context context;
    private InstallReferrerClient client;
    /**
     * True from requestReferrer until finish runs; while it is true, release only marks the
     * connection to be ended later.
     */
    private boolean pending;
    /**
     * Set by release and cleared by each new request, so a deferred end applies only to the
     * request that was in flight when release was called.
     */
    private boolean released;

    public InstallReferrerUtils(Context context) {
        this.context = context;
    }

    public void requestReferrer(final AudienceUserManager manager) {
        // A new client for each request replaces the field, so release acts on the most recent
        // one.
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        this.client = client;
        this.pending = true;
        this.released = false;
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        AudienceUserManager.User user = userOf(client.getInstallReferrer().getInstallReferrer());
                        user.setReferrerStatus("Connected");
                        // As syncUser does: the panel code is applied before the user is published.
                        if (user.getPanelCode() != null) {
                            manager.applyPanelCode(user.getPanelCode());
                        }
                        manager.setUser(user);
                    } catch (RemoteException e) {
                        AppLog.warn(TAG, "Install referrer not read", e);
                    }
                } else {
                    AppLog.warn(TAG, "Install referrer not available: " + responseCode);
                }
                // Runs after both the OK branch and the failure branch, so a deferred end happens
                // however the setup turned out.
                finish(client);
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                AppLog.warn(TAG, "Install referrer service disconnected");
            }
        });
    }

    /** Ends the connection now, or once the pending request has its answer. */
    public void release() {
        // Calling release before any request has nothing to end.
        if (client == null) {
            return;
        }
        released = true;
        if (!pending) {
            client.endConnection();
        }
    }

    private void finish(InstallReferrerClient client) {
        pending = false;
        if (released) {
            client.endConnection();
        }
    }

    static AudienceUserManager.User userOf(String referrer) {
        // Adding "?" lets Uri parse the raw referrer as a query. For example,
        // "identifier=a&code=b" becomes "?identifier=a&code=b", and getQueryParameter("code")
        // returns "b". A parameter that is absent gives null for that field.
        Uri uri = Uri.parse("?" + referrer);
        AppLog.info(TAG, "Install referrer: " + referrer);
        return new AudienceUserManager.User(uri.getQueryParameter("identifier"), uri.getQueryParameter("panelist"), uri.getQueryParameter("prefix"), uri.getQueryParameter("ticket"), uri.getQueryParameter("code"), uri.getQueryParameter("sid"), uri.getQueryParameter("utm_source"), uri.getQueryParameter("utm_medium"), uri.getQueryParameter("utm_campaign"));
    }
}
