// Stand-in for play-services-measurement's measurement.internal.zznv: the upload worker. h0 starts a batch, zzl().zzt()
// checks the worker thread, i0 marks the batch ready and h uploads the app's data; each step needs the one before.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

public final class zznv {
    public final Thread thread = Thread.currentThread();
    public final List<String> uploaded = new ArrayList<>();
    public boolean started;
    public boolean ready;

    public final class Scheduler {
        public void zzt() {
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }
    }

    public Scheduler zzl() {
        return new Scheduler();
    }

    public void h0() {
        started = true;
    }

    public void i0() {
        if (!started) {
            throw new IllegalStateException("Upload not started");
        }
        ready = true;
    }

    public void h(zzp app) {
        if (!ready) {
            throw new IllegalStateException("Upload not ready");
        }
        uploaded.add(app.zza);
    }
}
