// Stand-in for play-services-measurement's internal.measurement.zzh: a parameter builder (zza = a new builder
// with the same params, zzb = add a param under a key).
package com.google.android.gms.internal.measurement;

import java.util.LinkedHashMap;
import java.util.Map;

public final class zzh {
    public final Map<String, zzaq> params = new LinkedHashMap<>();

    public zzh zza() {
        zzh builder = new zzh();
        builder.params.putAll(params);
        return builder;
    }

    public void zzb(String key, zzaq value) {
        params.put(key, value);
    }
}
