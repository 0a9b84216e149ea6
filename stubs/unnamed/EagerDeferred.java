// Stand-in for kotlinx-coroutines' package-private kotlinx.coroutines.DeferredCoroutine (1.8.1).
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.selects.SelectClause1;

/**
 * Hands the coroutine's result out through the base class's internal await, completed-value and
 * select hooks.
 */
public class EagerDeferred extends AbstractCoroutine implements Deferred {
    public EagerDeferred(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    @Override
    public Object getCompleted() {
        return getCompletedInternal$kotlinx_coroutines_core();
    }

    @Override
    public Object await(Continuation continuation) {
        return awaitInternal(continuation);
    }

    @Override
    public SelectClause1 getOnAwait() {
        return (SelectClause1) getOnAwaitInternal();
    }
}
