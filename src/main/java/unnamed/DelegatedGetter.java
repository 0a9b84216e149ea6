package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Combines Delegated with NoArgFunction and narrows the getter type to DelegatedGetter.Getter.
 */
public interface DelegatedGetter extends Delegated, Function0 {
	Object getDelegate();

	DelegatedGetter.Getter getGetter();

	interface Getter extends Delegated.Getter, Function0 {
	}
}
