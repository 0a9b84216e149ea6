/*
 * Collects string parameters that describe the device and OS, along with tags and the default
 * browser. Each Builder setter writes one key into the builder's params map and returns the
 * builder for chaining. build() copies those params into a new OsInfo and will not finish without
 * a default browser. Permission states are reduced to a compact signed list using the short names
 * in PERMISSION_NAMES.
 */
package unnamed;

import com.dralatix.meter.UserPermissionController;
import com.dralatix.meter.exception.DataNotReadyException;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class OsInfo {
    /**
     * Keys written here include os, npv, sb, lang, device, perm and frts. copyParams returns a
     * separate HashMap, so changes to the copy do not reach this map.
     */
    public final Map params = new HashMap<>();
    public final Set tags = new HashSet<>();
    public DefaultBrowser defaultBrowser;

    public OsInfo() {

    }

    /**
     * setPermissions writes only the permissions listed here, and the map is read-only after the
     * static block.
     */
    public static final Map PERMISSION_NAMES;

    static {
        HashMap m = new HashMap();
        m.put(UserPermissionController.Permission.ACCESSIBILITY_SERVICE, "aa");
        m.put(UserPermissionController.Permission.APP_USAGE, "app");
        m.put(UserPermissionController.Permission.NOTIFICATIONS, "notif");
        PERMISSION_NAMES = Collections.unmodifiableMap(m);
    }

    public Map copyParams() {
        return new HashMap<>(params);
    }

    public void setFrts(String value) {
        params.put("frts", value);
    }

    public static class Builder {
        public DefaultBrowser defaultBrowser;
        public Set tags;
        public Map params;

        public Builder() {
            this.tags = new HashSet<>();
            this.params = new HashMap<>();
        }

        public OsInfo build() {
            OsInfo info = new OsInfo();
            info.params.putAll(params);
            info.defaultBrowser = defaultBrowser;
            // The check runs after the params are copied. A missing browser throws
            // DataNotReadyException, and the partly filled OsInfo is discarded.
            if (info.defaultBrowser == null) {
                throw new DataNotReadyException("Default browser was null, forgot to call OSInfoBuilder.setDefaultBrowser()?");
            }
            return info;
        }

        public Builder setOs(String os) {
            params.put("os", os);
            return this;
        }

        public Builder setNpv(String npv) {
            params.put("npv", npv);
            return this;
        }

        // "sb" is "1" when the default browser's name contains "chrome".
        public Builder setBrowser(DefaultBrowser browser) {
            defaultBrowser = browser;
            String name = browser.getName();
            // An empty browser counts as having no name, so it yields "0". Matching is
            // case-sensitive: "my.chrome.app" gives "1" but "Chrome" gives "0".
            String candidate = browser.isEmpty() ? "" : name;
            String flag;
            if (candidate.contains("chrome")) {
                flag = "1";
            } else {
                flag = "0";
            }

            params.put("sb", flag);
            return this;
        }

        public Builder setLang(String lang) {
            params.put("lang", lang);
            return this;
        }

        public Builder setDevice(String device) {
            params.put("device", device);
            return this;
        }

        public Builder setPermissions(Map map) {
            StringBuilder sb = new StringBuilder();
            Iterator iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<UserPermissionController.Permission, Boolean> entry = (Map.Entry) iterator.next();
                UserPermissionController.Permission permission = (UserPermissionController.Permission) entry.getKey();
                Map names = OsInfo.PERMISSION_NAMES;
                if (names.containsKey(permission)) {
                    // If ACCESSIBILITY_SERVICE is true and APP_USAGE is false, the builder holds
                    // "+aa,-app," before trimming. Permissions missing from PERMISSION_NAMES are
                    // skipped, order follows the input map's iteration, and a null value fails on
                    // unboxing.
                    char sign = ((Boolean) entry.getValue()).booleanValue() ? '+' : '-';
                    sb.append(sign);
                    Object name = names.get(entry.getKey());
                    sb.append((String) name);
                    sb.append(",");
                }
            }

            // Drops the trailing comma. With no known permissions the builder stays empty, and
            // perm is stored as an empty string.
            if (sb.length() > 0) {
                int lastIndex = sb.length() - 1;
                sb.deleteCharAt(lastIndex);
            }

            params.put("perm", sb.toString());
            return this;
        }
    }

}
