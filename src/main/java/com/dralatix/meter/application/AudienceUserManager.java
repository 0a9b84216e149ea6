/*
 * Keeps the current audience-measurement user in a LiveData, saves it to SharedPreferences on a
 * single background thread, and pushes its identifiers into the Gemius SDK singletons. syncUser
 * loads a complete user from prefs or falls back to defaults after requesting the install
 * referrer, applies its panel code, posts it and saves it. getUser triggers that sync when no
 * value has been posted yet. Each save posts the user after committing, and an observer registered
 * at construction reconfigures Gemius for every posted user. A user counts as complete only when
 * identifier, panelist, prefix and ticket are all non-null.
 */
package com.dralatix.meter.application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.os.Environment;

import androidx.lifecycle.LiveData;

import com.gemius.sdk.audience.AudienceConfig;
import com.google.common.base.MoreObjects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gemius.sdk.audience.NetpanelConfig;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.AppConfig;
import unnamed.AppContainer;
import unnamed.ExecutorProvider;
import unnamed.InstallReferrerUtils;
import unnamed.AppLog;
import unnamed.NamedThreadFactory;
import unnamed.UserDefaults;

public final class AudienceUserManager {
    /**
     * A single thread runs every prefs save, so saves commit in submission order and the blocking
     * commit stays off the caller's thread.
     */
    public static final ExecutorService saveExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("AudienceUserManager.prefs"));
    public final AssetManager assets;
    public final SharedPreferences prefs;
    /**
     * This class writes it only through setLiveUser's postValue, so getValue may still return the
     * previous user right after a post.
     */
    public final MutableLiveData userLiveData = new MutableLiveData();
    /**
     * Optional and may be null; runs after each Gemius reconfiguration.
     */
    public final Runnable syncListener;
    /**
     * Optional and may be null; consulted only when prefs hold no complete user.
     */
    public final InstallReferrerUtils userSource;

    /**
     * Gson-mapped user record; the Boolean and Long fields stay nullable, so values missing from
     * JSON read as false or 0 through the getters.
     */
    public static class User implements Serializable {
        private static final long serialVersionUID = 125739945738359L;
        @Expose
        @SerializedName("identifier")
        private String mIdentifier;
        @Expose
        @SerializedName("isParticipating")
        private Boolean isParticipating;
        @Expose
        @SerializedName("loyalty_enabled")
        private Boolean mLoyaltyEnabled;
        @Expose
        @SerializedName("code")
        private String mPanelCode;
        @Expose
        @SerializedName("panelist")
        private String mPanelist;
        @Expose
        @SerializedName("loyalty_points")
        private Long mPoints;
        @Expose
        @SerializedName("prefix")
        private String mPrefix;
        @Expose
        @SerializedName("referrer_status")
        private String mReferrerStatus;
        @Expose
        @SerializedName("sid")
        private String mSid;
        @Expose
        @SerializedName("ticket")
        private String mTicket;
        @Expose
        @SerializedName("utm_campaign")
        private String mUtmCampaign;
        @Expose
        @SerializedName("utm_medium")
        private String mUtmMedium;
        @Expose
        @SerializedName("utm_source")
        private String mUtmSource;

        /**
         * Leaves loyalty, points, participation and referrer status null; the getters report these
         * as false, 0, false and null.
         */
        public User(String mIdentifier, String mPanelist, String mPrefix, String mTicket, String mPanelCode, String mSid, String mUtmSource, String mUtmMedium, String mUtmCampaign) {
            this.mIdentifier = mIdentifier;
            this.mPanelist = mPanelist;
            this.mPrefix = mPrefix;
            this.mTicket = mTicket;
            this.mPanelCode = mPanelCode;
            this.mSid = mSid;
            this.mUtmSource = mUtmSource;
            this.mUtmMedium = mUtmMedium;
            this.mUtmCampaign = mUtmCampaign;
        }

        /**
         * Reads the field directly, so the user must not be null.
         */
        public static String panelCodeOf(User u) {
            return u.mPanelCode;
        }

        public String getIdentifier() {
            return this.mIdentifier;
        }

        public long getLoyaltyPoints() {
            // Null points, as from JSON without loyalty_points, read as 0.
            return this.mPoints == null ? 0 : this.mPoints.longValue();
        }

        public String getPanelCode() {
            return this.mPanelCode;
        }

        public String getPanelist() {
            return this.mPanelist;
        }

        public String getPrefix() {
            return this.mPrefix;
        }

        public String getReferrerStatus() {
            return this.mReferrerStatus;
        }

        public String getSid() {
            return this.mSid;
        }

        public String getTicket() {
            return this.mTicket;
        }

        public String getUtmCampaign() {
            return this.mUtmCampaign;
        }

        public String getUtmMedium() {
            return this.mUtmMedium;
        }

        public String getUtmSource() {
            return this.mUtmSource;
        }

        public boolean hasLoyaltyEnabled() {
            return this.mLoyaltyEnabled != null && this.mLoyaltyEnabled.booleanValue();
        }

        /**
         * Panel code, sid and the UTM fields are not required for completeness.
         */
        public boolean isComplete() {
            return getIdentifier() != null && getPanelist() != null && getPrefix() != null && getTicket() != null;
        }

        public boolean isParticipating() {
            return this.isParticipating != null && this.isParticipating.booleanValue();
        }

        public void setParticipating(Boolean participating) {
            this.isParticipating = participating;
        }

        public void setReferrerStatus(String status) {
            this.mReferrerStatus = status;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this).add("identifier", getIdentifier()).add("panelist", getPanelist()).add("prefix", getPrefix()).add("ticket", getTicket()).add("sid", getSid()).add("utm_source", getUtmSource()).add("utm_medium", getUtmMedium()).add("utm_campaign", getUtmCampaign()).add("complete", isComplete()).add("participating", isParticipating()).add("loyaltyEnabled", hasLoyaltyEnabled()).add("loyaltyPoints", getLoyaltyPoints()).add("referrerStatus", getReferrerStatus()).toString();
        }

        /**
         * Used when loading from prefs, where every field has a stored value or a read default.
         */
        public User(String mIdentifier, String mPanelist, String mPrefix, String mTicket, String mPanelCode, String mSid, String mUtmSource, String mUtmMedium, String mUtmCampaign, boolean mLoyaltyEnabled, long mPoints, String mReferrerStatus) {
            this.mIdentifier = mIdentifier;
            this.mPanelist = mPanelist;
            this.mPrefix = mPrefix;
            this.mTicket = mTicket;
            this.mPanelCode = mPanelCode;
            this.mSid = mSid;
            this.mUtmSource = mUtmSource;
            this.mUtmMedium = mUtmMedium;
            this.mUtmCampaign = mUtmCampaign;
            this.mLoyaltyEnabled = Boolean.valueOf(mLoyaltyEnabled);
            this.mPoints = Long.valueOf(mPoints);
            this.mReferrerStatus = mReferrerStatus;
        }
    }

    public AudienceUserManager(AssetManager assets, SharedPreferences prefs, InstallReferrerUtils userSource, Runnable syncListener) {
        this.assets = assets;
        this.prefs = prefs;
        this.userSource = userSource;
        this.syncListener = syncListener;
        // The observer is added inside a task handed to ExecutorProvider rather than directly in
        // the constructor; observeForever requires the main thread, and the observer is never
        // removed.
        ExecutorProvider.execute(new Runnable() {
            @Override
            public void run() {
                // Reconfigure the Gemius SDK whenever the user changes
                AudienceUserManager.this.userLiveData.observeForever(new Observer() {
                    public void onUser(User user) {
                        AudienceUserManager.this.configureGemius(user);
                    }

                    @Override
                    public void onChanged(Object user) {
                        // A LiveData that already holds a value delivers it to a newly added
                        // observer, so a user posted before registration still reaches
                        // configureGemius.
                        onUser((User) user);
                    }
                });
            }
        });
    }

    /**
     * Writes only a non-null value; for null it logs the key and leaves whatever the key held
     * before untouched.
     */
    public static void putBooleanOrLog(Editor how, String where, Boolean what) {
        if (what != null) {
            how.putBoolean(where, what.booleanValue());
        } else {
            AppLog.warn("n7.AudienceUser", "Saving User to prefs; null key: " + String.valueOf(where));
        }
    }

    /**
     * Same null handling as putBooleanOrLog, for long values.
     */
    public static void putLongOrLog(Editor how, String where, Long what) {
        if (what != null) {
            how.putLong(where, what.longValue());
        } else {
            AppLog.warn("n7.AudienceUser", "Saving User to prefs; null key: " + String.valueOf(where));
        }
    }

    /**
     * Same null handling as putBooleanOrLog, for string values.
     */
    public static void putStringOrLog(Editor how, String where, String what) {
        if (what != null) {
            how.putString(where, what);
        } else {
            AppLog.warn("n7.AudienceUser", "Saving User to prefs; null key: " + String.valueOf(where));
        }
    }

    public final Future<?> saveUserAsync(User user) {
        return saveUserToPrefs(user);
    }

    /**
     * False for a null or incomplete user even when its participating flag is set.
     */
    public static boolean isParticipatingUser(User user) {
        return isCompleteUser(user) && user.isParticipating();
    }

    public static boolean isCompleteUser(User user) {
        return user != null && user.isComplete();
    }

    /**
     * Starts the save and configures Gemius at once; when the save finishes it posts the user, so
     * the observer configures Gemius a second time.
     */
    public Future<?> setUser(User user) {
        AppLog.info("n7.AudienceUser", "Set user: " + String.valueOf(user));
        Future<?> ret = saveUserAsync(user);
        configureGemius(user);
        return ret;
    }

    /**
     * An incomplete user is only logged as an error and is still marked participating; a null user
     * reaches setParticipating and throws NullPointerException.
     */
    public Future<?> startParticipating(User user) {
        AppLog.info("n7.AudienceUser", "User starts participating");
        if (!isCompleteUser(user)) {
            AppLog.error("n7.AudienceUser", "Incomplete user starts participating", new IllegalStateException("Incomplete user starts participating: " + String.valueOf(user)));
        }
        user.setParticipating(Boolean.valueOf(true));
        Future<?> ret = setUser(user);
        // Runs right after the save is submitted, so it does not wait for the user to be
        // committed.
        saveStartDate();
        return ret;
    }

    /**
     * Returns without touching the SDK for a null or incomplete user.
     */
    public final void configureGemius(User user) {
        if (!isCompleteUser(user)) {
            AppLog.error("n7.AudienceUser", "User config not complete, cannot configure Gemius SDK: " + String.valueOf(user));
            return;
        }
        String host = buildHitCollectorHost(user);
        String identifier = user.getIdentifier();
        AppLog.info("n7.AudienceUser", "Gemius SDK config; panelist: " + user.getPanelist() + " identifier: " + identifier + " host: " + host);
        applyGemiusConfig(host, identifier, user.getPanelist());
    }

    public static String buildHitCollectorHost(User user) {
        // The user's prefix becomes the first label of the hit.gemius.pl host, with an https
        // scheme.
        return "https://" + user.getPrefix() + ".hit.gemius.pl";
    }

    /**
     * The same host and identifier go to both the AudienceConfig and NetpanelConfig singletons,
     * but the panelist goes only to NetpanelConfig; the host is also put into AppContainer's
     * analytics under hit_collector_host before the sync listener runs.
     */
    public final void applyGemiusConfig(String host, String identifier, String panelist) {
        AudienceConfig config = AudienceConfig.getSingleton();
        config.setHitCollectorHost(host);
        config.setScriptIdentifier(identifier);
        NetpanelConfig netpanelconfig = NetpanelConfig.getSingleton();
        netpanelconfig.setNetPanelUID(panelist);
        netpanelconfig.setHitCollectorHost(host);
        netpanelconfig.setScriptIdentifier(identifier);
        AppContainer.instance.getAnalytics().put("hit_collector_host", host);
        if (this.syncListener != null) {
            this.syncListener.run();
        }
    }

    /**
     * When nothing has been posted yet, syncUser runs synchronously on the caller's thread,
     * reading prefs and possibly requesting the referrer. Its returned user is used at once even
     * though the LiveData updates later.
     */
    public User getUser() {
        User user = (User) this.userLiveData.getValue();
        if (user == null) {
            AppLog.info("n7.AudienceUser", "User not available, forcing sync");
            user = syncUser();
        }
        return user;
    }

    /**
     * Returns "0" both when prefs are missing and when no timestamp was ever saved, since 0 is the
     * read default; otherwise it is seconds since the epoch, as text.
     */
    public String getFirstRunTimestamp() {
        if (this.prefs == null) {
            AppLog.warn("n7.AudienceUser", "Cannot get first run timpestamp: null shared prefs");
            return "0";
        }
        long savedTimestamp = this.prefs.getLong("frts", 0);
        AppLog.warn("n7.AudienceUser", "Load first run timpestamp: " + savedTimestamp);
        return String.valueOf(savedTimestamp);
    }

    public LiveData<User> getLiveUser() {
        return this.userLiveData;
    }

    /**
     * Points at a .netPanel entry at the root of external storage; nothing here creates it.
     */
    public static File getNetPanelDir() {
        return new File(Environment.getExternalStorageDirectory(), ".netPanel");
    }

    /**
     * May trigger a synchronous sync through getUser.
     */
    public boolean isUserParticipating() {
        return isParticipatingUser(getUser());
    }

    /**
     * The returned Future completes after the commit and the post. Loyalty, points and
     * participation are always written, because their getters turn nulls into false or 0 and the
     * boxed values are never null.
     */
    public final Future<?> saveUserToPrefs(final User user) {
        return saveExecutor.submit(new Runnable() {
            @Override
            public void run() {
                AppLog.debug("n7.AudienceUser", "Save to prefs: " + String.valueOf(user));
                if (AudienceUserManager.this.prefs == null) {
                    AppLog.warn("n7.AudienceUser", "Cannot save user: null shared prefs");
                    return;
                }
                Editor edit = AudienceUserManager.this.prefs.edit();
                putStringOrLog(edit, "identifier", user.getIdentifier());
                putStringOrLog(edit, "prefix", user.getPrefix());
                putStringOrLog(edit, "panelist", user.getPanelist());
                putStringOrLog(edit, "ticket", user.getTicket());
                putStringOrLog(edit, "code", user.getPanelCode());
                putStringOrLog(edit, "sid", user.getSid());
                putStringOrLog(edit, "utm_source", user.getUtmSource());
                putStringOrLog(edit, "utm_medium", user.getUtmMedium());
                putStringOrLog(edit, "utm_campaign", user.getUtmCampaign());
                putBooleanOrLog(edit, "loyalty", user.hasLoyaltyEnabled());
                putLongOrLog(edit, "loyalty_points", user.getLoyaltyPoints());
                putBooleanOrLog(edit, "user_participating", user.isParticipating());
                putStringOrLog(edit, "referrer_status", user.getReferrerStatus());
                // commit blocks this background thread until the write finishes, so the LiveData
                // is updated only after prefs hold the user.
                edit.commit();
                AudienceUserManager.this.setLiveUser(user);
            }
        });
    }

    /**
     * A complete prefs user wins. Otherwise the install referrer is requested with this manager,
     * the source is released, and a new default user is returned.
     */
    public final User loadOrDefaultUser() {
        User prefsUser = loadUserFromPrefs();
        if (isCompleteUser(prefsUser)) {
            AppLog.debug("n7.AudienceUser", "User from prefs: " + String.valueOf(prefsUser));
            return prefsUser;
        }
        if (this.userSource != null) {
            this.userSource.requestReferrer(this);
            this.userSource.release();
        }
        User user = UserDefaults.INSTANCE.create();
        AppLog.debug("n7.AudienceUser", "Use default user " + String.valueOf(user));
        return user;
    }

    public final User loadUserFromPrefs() {
        if (this.prefs == null) {
            AppLog.warn("n7.AudienceUser", "Cannot load user: null shared prefs");
            return null;
        }
        // Missing keys read as null strings, false loyalty, 0 points and the status Not Connected,
        // so a first run gives an incomplete user.
        User user = new User(this.prefs.getString("identifier", null), this.prefs.getString("panelist", null), this.prefs.getString("prefix", null), this.prefs.getString("ticket", null), this.prefs.getString("code", null), this.prefs.getString("sid", null), this.prefs.getString("utm_source", null), this.prefs.getString("utm_medium", null), this.prefs.getString("utm_campaign", null), this.prefs.getBoolean("loyalty", false), this.prefs.getLong("loyalty_points", 0), this.prefs.getString("referrer_status", "Not Connected"));
        user.setParticipating(Boolean.valueOf(this.prefs.getBoolean("user_participating", false)));
        return user;
    }

    /**
     * The panel code is applied before posting; the save that follows writes the same user back
     * and posts it a second time.
     */
    public User syncUser() {
        User user = loadOrDefaultUser();
        if (User.panelCodeOf(user) != null) {
            applyPanelCode(User.panelCodeOf(user));
        }
        setLiveUser(user);
        saveUserAsync(user);
        return user;
    }

    public final void setLiveUser(User user) {
        // postValue works from any thread, including the save executor; if several posts come
        // before the main thread runs, only the last one is delivered.
        this.userLiveData.postValue(user);
    }

    public void saveFirstRunTimestamp() {
        if (this.prefs == null) {
            AppLog.warn("n7.AudienceUser", "Cannot save first run timpestamp: null shared prefs");
            return;
        }
        // Seconds, unlike the milliseconds saveStartDate stores.
        long timestamp = System.currentTimeMillis() / 1000;
        // Written once, so later calls keep the first timestamp.
        if (!this.prefs.contains("frts")) {
            Editor edit = this.prefs.edit();
            putLongOrLog(edit, "frts", Long.valueOf(timestamp));
            edit.commit();
            AppLog.warn("n7.AudienceUser", "Save first run timpestamp: " + timestamp);
        }
    }

    public final void applyPanelCode(String panelCode) {
        // An empty code is ignored; a null code would throw here, which syncUser avoids by
        // checking first.
        if (!panelCode.isEmpty()) {
            AppConfig.set(panelCode);
        }
    }

    public final void saveStartDate() {
        if (this.prefs != null) {
            // Stored under the enum constant's name, StartDate, in milliseconds; apply makes the
            // write asynchronous.
            this.prefs.edit().putLong(PreferencesField.StartDate.name(), System.currentTimeMillis()).apply();
        }
    }
}
