package unnamed;

/**
 * Combines Delegated with NoArgFunction and narrows the getter type to DelegatedGetter.Getter.
 */
public interface DelegatedGetter extends Delegated, NoArgFunction {
	Object getDelegate();

	DelegatedGetter.Getter getGetter();

	interface Getter extends Delegated.Getter, NoArgFunction {
	}
}
