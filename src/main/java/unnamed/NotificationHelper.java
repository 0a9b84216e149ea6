/*
 * Wraps NotificationManager to query notification state and manage notification channels on
 * different Android versions. Both instance queries check Build.VERSION.SDK_INT and either call a
 * nested helper or fall back: below O no channels are reported, and below N the enabled state
 * comes from an app-op check on AppOpsManager. The two nested helpers group the direct platform
 * calls by the API level they need. Each instance is built from a Context, which also supplies the
 * app's uid and package name for the fallback check.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NotificationHelper {
    public static final Object lock = new Object();
    public static Set channelIds = new HashSet();
    public static final Object groupLock = new Object();
    public final Context context;
    public final NotificationManager notificationManager;

    /**
     * Holds calls that exist only from API 24. areEnabled is reached only after the SDK_INT >= N
     * check below.
     */
    public static abstract class Api24Helper {
        public static boolean areEnabled(NotificationManager notificationManager) {
            return notificationManager.areNotificationsEnabled();
        }

        public static int getImportance(NotificationManager notificationManager) {
            return notificationManager.getImportance();
        }
    }

    /**
     * Static pass-throughs to the channel and channel-group API that exists only from API 26.
     * Callers must check SDK_INT >= O first.
     */
    public static abstract class Api26Helper {
        public static void createChannel(NotificationManager notificationManager, NotificationChannel notificationChannel) {
            notificationManager.createNotificationChannel(notificationChannel);
        }

        public static void createChannelGroup(NotificationManager notificationManager, NotificationChannelGroup notificationChannelGroup) {
            notificationManager.createNotificationChannelGroup(notificationChannelGroup);
        }

        public static void createChannelGroups(NotificationManager notificationManager, List<NotificationChannelGroup> list) {
            notificationManager.createNotificationChannelGroups(list);
        }

        public static void createChannels(NotificationManager notificationManager, List<NotificationChannel> list) {
            notificationManager.createNotificationChannels(list);
        }

        public static void deleteChannel(NotificationManager notificationManager, String channelId) {
            notificationManager.deleteNotificationChannel(channelId);
        }

        public static void deleteChannelGroup(NotificationManager notificationManager, String groupId) {
            notificationManager.deleteNotificationChannelGroup(groupId);
        }

        public static String getChannelId(NotificationChannel notificationChannel) {
            return notificationChannel.getId();
        }

        public static String getGroupId(NotificationChannelGroup notificationChannelGroup) {
            return notificationChannelGroup.getId();
        }

        public static NotificationChannel getChannel(NotificationManager notificationManager, String channelId) {
            return notificationManager.getNotificationChannel(channelId);
        }

        public static List<NotificationChannelGroup> getChannelGroups(NotificationManager notificationManager) {
            return notificationManager.getNotificationChannelGroups();
        }

        public static List<NotificationChannel> getChannels(NotificationManager notificationManager) {
            return notificationManager.getNotificationChannels();
        }
    }

    public NotificationHelper(Context context) {
        this.context = context;
        // The manager is looked up once from the given Context and reused by every query on this
        // instance.
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper create(Context context) {
        return new NotificationHelper(context);
    }

    public List getNotificationChannels() {
        // Notification channels exist only from O, so older versions get an empty list instead of
        // a platform call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Api26Helper.getChannels(this.notificationManager);
        }
        return Collections.emptyList();
    }

    public boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Api24Helper.areEnabled(this.notificationManager);
        }
        // The app-op check needs the caller's own uid and package name, taken from the application
        // info and the application context.
        AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo applicationInfo = this.context.getApplicationInfo();
        String packageName = this.context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        // Before API 24 the app-op check is only reachable through reflection
        try {
            // Resolves AppOpsManager by name so the hidden method and field can be looked up
            // reflectively.
            Class<?> cls = Class.forName(AppOpsManager.class.getName());
            Method method = cls.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            // Reads the static OP_POST_NOTIFICATION code; Field.get ignores its argument for
            // static fields. It then calls checkOpNoThrow(op, uid, package), and notifications
            // count as enabled only when the result equals MODE_ALLOWED.
            return ((Integer) method.invoke(appOpsManager, (Integer) cls.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class), Integer.valueOf(uid), packageName)).intValue() == AppOpsManager.MODE_ALLOWED;
        } catch (ClassNotFoundException | NoSuchFieldException | NoSuchMethodException | RuntimeException | IllegalAccessException | InvocationTargetException unused) {
            // Any reflection failure, including a missing method or field, is treated as
            // notifications being enabled.
            return true;
        }
    }
}
