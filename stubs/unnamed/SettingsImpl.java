// Stand-in for the generated (AutoValue-style) implementation of Settings and its builder.
package unnamed;

/**
 * Without AutoValue's generated equals and hashCode, instances compare by identity.
 */
public final class SettingsImpl extends Settings {
    public final Config config;

    public SettingsImpl(Config config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    public static final class Builder extends Settings.Builder {
        public Config config;

        @Override
        public Settings.Builder setConfig(Config config) {
            this.config = config;
            return this;
        }

        @Override
        public Settings build() {
            return new SettingsImpl(config);
        }
    }
}
