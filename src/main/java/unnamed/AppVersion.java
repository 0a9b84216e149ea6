/*
 * Holds a version code and name and tells whether two versions differ.
 */
package unnamed;

/**
 * The app's version code and name.
 */
public final class AppVersion {
    private final long versionCode;
    private final String versionName;

    public AppVersion(long versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isDifferentFrom(AppVersion other) {
        // A difference in either field counts, and String.valueOf makes two null names equal; e.g.
        // (12, "1.2") and (12, "1.2.1") differ by name only.
        return versionCode != other.versionCode || !String.valueOf(versionName).equals(String.valueOf(other.versionName));
    }

    @Override
    public String toString() {
        return versionName + " (" + versionCode + ")";
    }
}
