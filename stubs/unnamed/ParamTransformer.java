// Stand-in for play-services-measurement's package-private internal.measurement.zzbm: the call ParamWriter implements.
package unnamed;

import com.google.android.gms.internal.measurement.zzaq;
import com.google.android.gms.internal.measurement.zzh;

public interface ParamTransformer {
    zzh build(zzaq param);
}
