package com.dralatix.meter.scheduler;

/**
 * How an alarm reaches the app: as a broadcast to GemiusAlarmReceiver, or straight to GemiusService.
 */
public class SchedulerConfiguration {
    public final boolean broadcast;

    public SchedulerConfiguration(boolean broadcast) {
        this.broadcast = broadcast;
    }
}
