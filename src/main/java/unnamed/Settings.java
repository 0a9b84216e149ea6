package unnamed;

public abstract class Settings {
    public abstract Config getConfig();

    /**
     * Builders always come from SettingsImpl. This type only declares the API.
     */
    public static Builder builder() {
        return new SettingsImpl.Builder();
    }

    public abstract static class Builder {
        public abstract Builder setConfig(Config config);

        public abstract Settings build();
    }
}
