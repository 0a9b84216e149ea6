// Stand-in for kotlinx-coroutines' package-private kotlinx.coroutines.LazyDeferredCoroutine (1.8.1).
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.intrinsics.CancellableKt;

/**
 * Starts inactive; the block runs only once onStart fires on first start.
 */
public final class LazyDeferred extends EagerDeferred {
    private final Continuation continuation;

    public LazyDeferred(CoroutineContext parentContext, Function2 block) {
        super(parentContext, false);
        continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    protected void onStart() {
        CancellableKt.startCoroutineCancellable(continuation, this);
    }
}
