// Stand-in for the generated (AutoValue-style) implementation of Settings2 and its builder.
package unnamed;

public final class Settings2Impl extends Settings2 {
    public final Config config;

    public Settings2Impl(Config config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    public static final class Builder extends Settings2.Builder {
        public Config config;

        @Override
        public Settings2.Builder setConfig(Config config) {
            this.config = config;
            return this;
        }

        @Override
        public Settings2 build() {
            return new Settings2Impl(config);
        }
    }
}
