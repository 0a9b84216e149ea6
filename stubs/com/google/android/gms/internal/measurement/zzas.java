// Stand-in for play-services-measurement's internal.measurement.zzas: a string parameter value.
package com.google.android.gms.internal.measurement;

public final class zzas implements zzaq {
    public final String value;

    public zzas(String value) {
        this.value = value;
    }
}
