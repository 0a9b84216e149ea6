/*
 * Writes one fixed key: build takes a builder from requestBuilder.zza(), calls zzb(key, param) on
 * it and returns it, so every call starts from what zza() returns.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzaq;
import com.google.android.gms.internal.measurement.zzh;

public final class ParamWriter implements ParamTransformer {
    public final zzh requestBuilder;
    public final String key;

    public ParamWriter(zzh requestBuilder, String key) {
        this.requestBuilder = requestBuilder;
        this.key = key;
    }

    @Override
    public final zzh build(zzaq param) {
        zzh builder = this.requestBuilder.zza();
        builder.zzb(this.key, param);
        return builder;
    }
}
