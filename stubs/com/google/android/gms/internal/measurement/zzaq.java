// Stand-in for play-services-measurement's internal.measurement.zzaq (a parameter value); no member is used.
package com.google.android.gms.internal.measurement;

public interface zzaq {
}
