package unnamed;

import kotlinx.coroutines.flow.FlowKt__DistinctKt;
import kotlinx.coroutines.flow.FlowKt__ErrorsKt;
import kotlinx.coroutines.flow.FlowKt__LimitKt;
import kotlinx.coroutines.flow.FlowKt__ReduceKt;

/**
 * Static forwarders to flow helpers; each returns whatever its delegate returns.
 */
public abstract class FlowUtils {
    public static final Flow asFlow(CoroutineBlock coroutineBlock) {
        return FlowBuilder.asFlow(coroutineBlock);
    }

    public static final Flow catches(Flow flow, ErrorHandler errorHandler) {
        return FlowKt__ErrorsKt.a(flow, errorHandler);
    }

    /**
     * Suspending call: returns a result or the suspension marker, and resumes through the
     * continuation.
     */
    public static final Object collectSafely(Flow flow, FlowCollector flowCollector, Continuation continuation) {
        return FlowKt__ErrorsKt.b(flow, flowCollector, continuation);
    }

    public static final Flow distinctUntilChanged(Flow flow) {
        return FlowKt__DistinctKt.a(flow);
    }

    public static final Flow limitFlow(Flow flow, CoroutineBlock coroutineBlock) {
        return FlowKt__LimitKt.a(flow, coroutineBlock);
    }

    /**
     * Suspending call: the result arrives as the return value or through the continuation.
     */
    public static final Object reduce(Flow flow, Continuation continuation) {
        return FlowKt__ReduceKt.a(flow, continuation);
    }

    public static final void closeCollector(FlowCollector flowCollector) {
        FlowCloser.close(flowCollector);
    }

    public static final Object emitAll(FlowCollector flowCollector, Flow flow, Continuation continuation) {
        return FlowEmitter.emit(flowCollector, flow, continuation);
    }
}
