// Stand-in for play-services-measurement's measurement.internal.zzp (app info); zza is the app id.
package com.google.android.gms.measurement.internal;

public final class zzp {
    public String zza;
}
