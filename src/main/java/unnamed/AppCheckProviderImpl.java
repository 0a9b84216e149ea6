/*
 * Registers with a deferred dependency so that, once it resolves, its value is logged while
 * holding this object's lock. Token requests always fail at once with
 * FirebaseApiNotAvailableException, and setToken and markTokenRequested only record state in
 * fields.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class AppCheckProviderImpl extends AppCheckProvider {
    public AppCheckToken provider;
    public boolean tokenCached;
    public final TokenListener tokenListener = new TokenListenerImpl(this);

    public AppCheckProviderImpl(Deferred tokenRegistry) {
        // Runs once the dependency becomes available, possibly later and on another thread; until
        // then nothing is logged.
        tokenRegistry.whenAvailable(tokenResult -> onTokenResult(tokenResult));
    }

    public final void onTokenResult(Provider tokenResult) {
        synchronized (this) {
            TokenLogger.log(tokenResult.get());
        }
    }

    @Override
    public synchronized void markTokenRequested() {
        this.tokenCached = true;
    }

    @Override
    public synchronized Task getToken() {
        return Tasks.forException(new FirebaseApiNotAvailableException("AppCheck is not available"));
    }

    @Override
    public synchronized void setToken(AppCheckToken token) {
        this.provider = token;
    }
}
