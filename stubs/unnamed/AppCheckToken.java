// Stand-in for the app-check token type (firebase-appcheck-interop's AppCheckTokenResult); no member is used.
package unnamed;

public interface AppCheckToken {
}
