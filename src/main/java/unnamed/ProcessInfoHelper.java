/*
 * Builds process descriptions from ActivityManager data. It lists the running processes that share
 * the app's uid, marks as main the one named like the application's default process, and picks the
 * current process by pid. When the current pid is missing from that list, it builds a fallback
 * record from a process name found in the way that fits the SDK level. The shared INSTANCE holds
 * no state.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.google.android.gms.common.util.ProcessUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProcessInfoHelper {

    public static final ProcessInfoHelper INSTANCE = new ProcessInfoHelper();

    public final ProcessInfo getCurrentProcess(Context context) {
        ProcessInfo current;
        Intrinsics.checkNotNullParameter(context, "context");
        // Linear scan for the first entry whose pid equals this process's pid.
        int pid = android.os.Process.myPid();
        Iterator<ProcessInfo> it = getRunningProcesses(context).iterator();
        while (true) {
            if (!it.hasNext()) {
                current = null;
                break;
            }
            current = it.next();
            if (current.getPid() == pid) {
                break;
            }
        }
        if (current == null) {
            // Fallback when the system list omits this process. Flags 12 = 4 | 8 default
            // importance to 0 and isMainProcess to false, while the given pid is kept because bit
            // 2 is unset.
            return newProcessInfo$default(this, getProcessName(), pid, 0, false, 12, null);
        }
        return current;
    }

    public final List<ProcessInfo> getRunningProcesses(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int appUid = context.getApplicationInfo().uid;
        String appProcessName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        // A missing ActivityManager or a null list both become an empty list; the result is then
        // empty and getCurrentProcess falls back.
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager == null ? null : activityManager.getRunningAppProcesses();
        List<ActivityManager.RunningAppProcessInfo> allProcesses = CollectionsKt.filterNotNull(runningProcesses == null ? CollectionsKt.emptyList() : runningProcesses);
        ArrayList<ActivityManager.RunningAppProcessInfo> sameUidProcesses = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo element : allProcesses) {
            // Matching on uid keeps only this app's own processes.
            if (element.uid == appUid) {
                sameUidProcesses.add(element);
            }
        }
        // Presizes the list to the filtered count; 10 applies only to inputs that are not
        // collections.
        ArrayList<ProcessInfo> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sameUidProcesses, 10));
        for (ActivityManager.RunningAppProcessInfo info : sameUidProcesses) {
            String processName = info.processName;
            Intrinsics.checkNotNullExpressionValue(processName, "runningAppProcessInfo.processName");
            // Main means the name equals the application's processName, so a separate process such
            // as one with a ':remote' suffix is not main.
            result.add(new ProcessInfo(processName, info.pid, info.importance, Intrinsics.areEqual(info.processName, appProcessName)));
        }
        return result;
    }

    public final ProcessInfo newProcessInfo(String processName, int pid, int importance, boolean isMainProcess) {
        return new ProcessInfo(processName, pid, importance, isMainProcess);
    }

    /**
     * Kotlin default-argument bridge: each set bit in flags swaps one parameter for its default (2
     * for pid, 4 for importance, 8 for isMainProcess); processName has no default.
     */
    public static ProcessInfo newProcessInfo$default(ProcessInfoHelper helper, String processName, int pid, int importance, boolean isMainProcess, int flags, Object obj) {
        if ((flags & 2) != 0) {
            pid = 0;
        }
        if ((flags & 4) != 0) {
            importance = 0;
        }
        if ((flags & 8) != 0) {
            isMainProcess = false;
        }
        return helper.newProcessInfo(processName, pid, importance, isMainProcess);
    }

    public final String getProcessName() {
        String processName;
        // Tiramisu and later use Process.myProcessName. P and later use
        // Application.getProcessName. Older versions, or a null result, fall through to the Play
        // services utility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            processName = android.os.Process.myProcessName();
            Intrinsics.checkNotNullExpressionValue(processName, "myProcessName()");
        } else {
            processName = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            }
            if (processName == null) {
                processName = ProcessUtils.getMyProcessName();
            }
        }
        // A name that every source returns as null comes back as an empty string, never null.
        return processName == null ? "" : processName;
    }
}
