/*
 * Keeps a cached set of package names from LauncherAppsResolver and runs actions from the
 * inherited queue. The constructor applies the config and pokes the queue, then loads the set on a
 * shared single-thread executor. The set is stored in preferences and rebuilt from the package
 * manager when it is absent or more than a day old. isLauncherApp loads the set lazily, and the
 * memory callbacks drop it so that it can be rebuilt later. processQueue takes the next action
 * unless state is CRITICAL, and a one-shot Timer task re-runs it after a delay.
 */
package com.dralatix.meter.modules.packages;

import android.content.Context;
import android.content.Intent;

import com.dralatix.meter.application.PreferencesField;
import com.dralatix.meter.modules.IAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActionEvent;
import unnamed.ActionHandler;
import unnamed.ActionQueue;
import unnamed.LauncherAppsResolver;
import unnamed.AppLog;
import unnamed.MemoryCallbacks;
import unnamed.ModuleBase;
import unnamed.ModuleConfig;
import unnamed.NamedThreadFactory;
import unnamed.PreferencesStore;

public final class PackageMonitor extends ModuleBase
    implements ActionHandler, MemoryCallbacks
{
    public final Map actionCache;
    public Timer pokeTimer;
    /**
     * True from the moment a poke is scheduled until its task starts, so schedulePoke never keeps
     * two tasks pending at once.
     */
    public boolean pokePending;
    /**
     * A null value means the set is not loaded; isLauncherApp reloads it through ensureLoaded.
     */
    public HashSet launcherApps;
    public State state;
    /**
     * Holds the time in milliseconds of the last package-manager query, or 0 after a reset.
     */
    public long launcherAppsLastSync;
    public ArrayList actionList;
    /**
     * Shared by all instances; each construction sets it back to 0.
     */
    public static final AtomicInteger resetCounter = new AtomicInteger(0);
    public static final AtomicInteger eventCounter = new AtomicInteger(0);
    /**
     * One worker thread runs the initial load and every preference write in submission order, so
     * saves from saveLauncherApps apply in the order they were queued.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor(
        new NamedThreadFactory("PackageMonitor"));

    public PackageMonitor(Context context, ModuleConfig config)
    {
        super(context, null);
        actionCache = new ConcurrentHashMap(30, 0.75F, 4);
        pokePending = false;
        actionList = new ArrayList(16);
        state = State.IDLE;
        resetCounter.set(0);
        applyConfig(config);
        // actionList was just created empty, so this call always schedules a poke, runs
        // processQueue once and returns false.
        scheduleIfEmpty();
        // Loading reads preferences and may query the package manager, so it runs on the executor
        // instead of the constructing thread.
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                loadLauncherApps();
            }
        });
    }

    /**
     * Clearing the set to null makes the next isLauncherApp call reload it; the zero sync time is
     * not written to preferences.
     */
    public final synchronized void resetLauncherApps()
    {
        launcherApps = null;
        launcherAppsLastSync = 0L;
    }

    /**
     * processQueue treats a null result as no work.
     */
    public final IAction getCurrentAction()
    {
        return getActionQueue().next();
    }

    public static String getPackageFromIntent(Intent intent)
    {
        if (intent == null)
        {
            return null;
        }
        // Returns the text after the first colon of the "ap" extra, so "x:com.example.app" gives
        // "com.example.app". Without a colon, indexOf returns -1 and the whole string comes back.
        String extra = intent.getStringExtra("ap");
        if (extra != null)
        {
            return extra.substring(extra.indexOf(":") + 1);
        } else
        {
            return null;
        }
    }

    // Persists the launcher apps and their sync time off the calling thread.
    public static void saveLauncherApps(HashSet apps, long lastSync, Context context)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // The task holds the same set object that was passed in, so the write sees the
                // set's contents when the task runs, not when it was queued.
                PreferencesStore.write(PreferencesField.LauncherApps, apps, context);
                PreferencesStore.write(PreferencesField.LauncherAppsLastSync, lastSync, context);
            }
        });
    }

    public final boolean isQueueEmpty()
    {
        return getActionQueue().isEmpty();
    }

    /**
     * Compares against the same wall-clock time one calendar day back rather than a fixed 86400000
     * ms. A null timestamp throws when it is unboxed.
     */
    public final boolean isOlderThanOneDay(Long timestamp)
    {
        Calendar dayAgo = Calendar.getInstance();
        // Moves the calendar back one day from now.
        dayAgo.add(Calendar.DAY_OF_YEAR, -1);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp.longValue());
        return time.before(dayAgo);
    }

    // Loads the cached launcher apps, querying the package manager when missing or stale.
    public final synchronized void loadLauncherApps()
    {
        launcherApps = (HashSet) PreferencesStore.read(PreferencesField.LauncherApps, context);
        Long lastSync = (Long) PreferencesStore.read(
            PreferencesField.LauncherAppsLastSync, context);
        long syncTime;
        if (lastSync == null)
        {
            // A missing sync time is treated as now, so a stored set with no timestamp counts as
            // fresh and is kept.
            syncTime = System.currentTimeMillis();
        } else
        {
            syncTime = lastSync.longValue();
        }
        launcherAppsLastSync = syncTime;
        // A missing set, or one last synced more than a day ago, is rebuilt from the package
        // manager and saved with a new sync time.
        if (launcherApps == null || isOlderThanOneDay(Long.valueOf(launcherAppsLastSync)))
        {
            launcherApps = new HashSet(LauncherAppsResolver.getLauncherPackages(context.getPackageManager()));
            updateLastSync();
        }
    }

    /**
     * Shares the object lock with loadLauncherApps and resetLauncherApps, so a reset cannot land
     * between the null check and the load.
     */
    public final synchronized void ensureLoaded()
    {
        if (launcherApps == null)
        {
            loadLauncherApps();
        }
    }

    public final void updateLastSync()
    {
        launcherAppsLastSync = System.currentTimeMillis();
        saveLauncherApps(launcherApps, launcherAppsLastSync, context);
    }

    /**
     * Creates the Timer on first use. While a poke is pending, further calls are ignored, so the
     * delay from the first call wins.
     */
    public final void schedulePoke(long delay)
    {
        if (pokeTimer == null)
        {
            pokeTimer = new Timer("QueuePoke");
        }
        if (!pokePending)
        {
            pokePending = true;
            pokeTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    // Cleared before processing, so a poke requested during processQueue schedules
                    // a new task.
                    pokePending = false;
                    processQueue();
                }
            }, delay);
        }
    }

    public final boolean scheduleIfEmpty()
    {
        // When actionList is null or empty, this processes the queue now and again after 500 ms,
        // then returns false; otherwise it returns true and does nothing.
        if (actionList == null || actionList.isEmpty())
        {
            schedulePoke(500L);
            processQueue();
            return false;
        } else
        {
            return true;
        }
    }

    public synchronized boolean isLauncherApp(String packageName)
    {
        // A null name and this app's own package are always false; any other name triggers a load
        // if the set was dropped.
        if (packageName == null)
        {
            return false;
        }
        if (packageName.equals(context.getPackageName()))
        {
            return false;
        } else
        {
            ensureLoaded();
            return launcherApps.contains(packageName);
        }
    }

    @Override
    public void onTrimMemory(int level)
    {
        // Shrinks the list's backing array on every trim call, whatever the level.
        actionList.trimToSize();
        // Drop the cached launcher apps under memory pressure
        switch (level)
        {
        case 10:
        case 15:
        case 20:
        case 80:
            resetLauncherApps();
            break;
        }
    }

    @Override
    public synchronized void processQueue()
    {
        // While state is CRITICAL, this method only logs; nothing in this class sets CRITICAL.
        if (state != State.CRITICAL)
        {
            IAction action = getCurrentAction();
            if (action != null)
            {
                switch (action.getActionType())
                {
                default:
                    break;
                }
                // Returns to IDLE unless the state became CRITICAL in the meantime.
                if (state != State.CRITICAL)
                {
                    state = State.IDLE;
                }
                // Keeps calling itself while the queue reports items, so each further pass holds
                // the reentrant lock and adds one stack frame.
                if (!isQueueEmpty())
                {
                    AppLog.debug("n7.PackageMonitor", "Running postponed actions");
                    processQueue();
                }
            } else
            {
                AppLog.debug("n7.PackageMonitor", "Action is null");
            }
        } else
        {
            AppLog.debug("n7.PackageMonitor", "Critical task not completed yet");
        }
    }

    @Override
    public synchronized void onActionFailed(ActionEvent event, Exception exception)
    {
        exception.printStackTrace();
    }

    @Override
    public synchronized void onLowMemory()
    {
        resetLauncherApps();
    }

    @Override
    public synchronized void onActionAdded(ActionEvent event)
    {
        AppLog.debug("n7.PackageMonitor", (new StringBuilder()).append("ActionQueue size is: ").append(getActionQueue().size()).toString());
    }

    /**
     * Overridden only to take this object's lock around the inherited queue lookup.
     */
    @Override
    public synchronized ActionQueue getActionQueue()
    {
        return super.getActionQueue();
    }

    /**
     * CRITICAL stops processQueue from taking actions; IDLE lets it run.
     */
    public enum State
    {
        IDLE,
        CRITICAL;

        /**
         * Returns a fresh array with the same contents, in the same order, as values().
         */
        public static State[] getAllStates()
        {
            return new State[]{IDLE, CRITICAL};
        }
    }
}
