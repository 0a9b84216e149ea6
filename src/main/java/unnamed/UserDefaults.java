package unnamed;

import com.dralatix.meter.application.AudienceUserManager;

/**
 * The user the app starts with when none is stored: incomplete, not participating, referrer not
 * connected.
 */
public final class UserDefaults {
    public static final UserDefaults INSTANCE = new UserDefaults();

    private UserDefaults() {
    }

    public AudienceUserManager.User create() {
        AudienceUserManager.User user = new AudienceUserManager.User(null, null, null, null, null, null, null, null, null, false, 0, "Not Connected");
        user.setParticipating(Boolean.valueOf(false));
        return user;
    }
}
