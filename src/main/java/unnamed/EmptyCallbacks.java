/*
 * Implements zas and adds no members of its own.
 */
package unnamed;

import com.google.android.gms.common.internal.zas;

public final class EmptyCallbacks implements zas {

}
