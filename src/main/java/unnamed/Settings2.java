package unnamed;

public abstract class Settings2 {
    public abstract Config getConfig();

    /**
     * Builders always come from Settings2Impl. This type only declares the API.
     */
    public static Builder builder() {
        return new Settings2Impl.Builder();
    }

    public abstract static class Builder {
        public abstract Builder setConfig(Config config);

        public abstract Settings2 build();
    }
}
