// Stand-in for the app-check token provider base (Firestore's CredentialsProvider, not served): the three calls AppCheckProviderImpl overrides.
package unnamed;

import com.google.android.gms.tasks.Task;

public abstract class AppCheckProvider {
    public abstract void markTokenRequested();

    public abstract Task getToken();

    public abstract void setToken(AppCheckToken token);
}
