// Stand-in for the app-check token listener type (firebase-appcheck-interop's AppCheckTokenListener); no member is used.
package unnamed;

public interface TokenListener {
}
