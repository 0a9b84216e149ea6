package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Combines KProperty with Function0 and narrows the getter type to DelegatedGetter.Getter.
 */
public interface DelegatedGetter extends KProperty, Function0 {
	Object getDelegate();

	DelegatedGetter.Getter getGetter();

	interface Getter extends KProperty.Getter, Function0 {
	}
}
