/*
 * When run, takes the worker from zzia.d(service) and calls on it, in order: h0, zzl().zzt(), i0,
 * and then h(packageInfo).
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzia;
import com.google.android.gms.measurement.internal.zznv;
import com.google.android.gms.measurement.internal.zzp;

public final class UploadRunnable implements Runnable {
    public final zzp packageInfo;
    public final zzia service;

    public UploadRunnable(zzia service, zzp packageInfo) {
        this.packageInfo = packageInfo;
        this.service = service;
    }

    @Override
    public final void run() {
        zzia.d(this.service).h0();
        zznv worker = zzia.d(this.service);
        zzp info = this.packageInfo;
        worker.zzl().zzt();
        worker.i0();
        // Throws IllegalArgumentException before h is reached if packageInfo.zza is null or empty.
        Preconditions.checkNotEmpty(info.zza);
        worker.h(info);
    }
}
