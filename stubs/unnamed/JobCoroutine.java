// Stand-in for kotlinx-coroutines' package-private kotlinx.coroutines.StandaloneCoroutine (1.8.1).
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * Reports an uncaught failure through the context's exception handling.
 */
public class JobCoroutine extends AbstractCoroutine {
    public JobCoroutine(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
