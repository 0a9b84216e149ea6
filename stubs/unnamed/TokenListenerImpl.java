// Stand-in for the provider's token listener: keeps the provider it belongs to.
package unnamed;

public final class TokenListenerImpl implements TokenListener {
    public final AppCheckProviderImpl provider;

    public TokenListenerImpl(AppCheckProviderImpl provider) {
        this.provider = provider;
    }
}
