// Stand-in for play-services-measurement's measurement.internal.zzia: the service holding the upload worker.
package com.google.android.gms.measurement.internal;

public final class zzia {
    public final zznv worker;

    public zzia(zznv worker) {
        this.worker = worker;
    }

    public static zznv d(zzia service) {
        return service.worker;
    }
}
