/*
 * Static shorthands, each delegating straight to a kotlinx.coroutines flow operator; several names
 * differ from the operator they call, so read the body before use.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public abstract class FlowUtils {
    public static final Flow asFlow(Function2 coroutineBlock) {
        return FlowKt.flow(coroutineBlock);
    }

    public static final Flow catches(Flow flow, Function3 errorHandler) {
        return FlowCatchKt.catchFlow(flow, errorHandler);
    }

    public static final Object collectSafely(Flow flow, FlowCollector flowCollector, Continuation continuation) {
        return FlowKt.catchImpl(flow, flowCollector, continuation);
    }

    public static final Flow distinctUntilChanged(Flow flow) {
        return FlowKt.distinctUntilChanged(flow);
    }

    /**
     * Uses takeWhile: elements pass while the predicate holds, and the flow completes at the first
     * false result.
     */
    public static final Flow limitFlow(Flow flow, Function2 coroutineBlock) {
        return FlowKt.takeWhile(flow, coroutineBlock);
    }

    /**
     * Uses first: suspends until the flow's first element and returns it, throwing
     * NoSuchElementException if the flow completes empty; it is not a fold over all elements.
     */
    public static final Object reduce(Flow flow, Continuation continuation) {
        return FlowKt.first(flow, continuation);
    }

    /**
     * Uses ensureActive, which throws if the collecting coroutine has been cancelled; nothing is
     * closed.
     */
    public static final void closeCollector(FlowCollector flowCollector) {
        FlowKt.ensureActive(flowCollector);
    }

    public static final Object emitAll(FlowCollector flowCollector, Flow flow, Continuation continuation) {
        return FlowKt.emitAll(flowCollector, flow, continuation);
    }
}
