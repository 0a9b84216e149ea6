/*
 * These are Java forms of the kotlinx.coroutines builders async, launch and withContext. The
 * *Default methods read a bit mask that marks which arguments were left out, then forward to async
 * or launch. Those two merge the scope's context with the given one, choose a lazy or an active
 * coroutine by start mode, and start it with the coroutine itself as receiver. withContext runs a
 * block in a merged context and picks one of three start paths, depending on how far that context
 * differs from the caller's. It returns either the block's result or the suspension marker.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.intrinsics.CancellableKt;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public abstract class CoroutineBuilders {

    public static Deferred asyncDefault(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object object) {
        // Bit value 1 marks context as left out and bit value 2 marks start as left out. Mask 3
        // gives EmptyCoroutineContext and CoroutineStart.DEFAULT, while mask 2 keeps the given
        // context and only replaces start.
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }

        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }

        return CoroutineBuilders.async(scope, context, start, block);
    }

    public static final Deferred async(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block) {
        // Adds context to the scope's coroutineContext, so elements in context override the
        // scope's, and adds the default dispatcher when neither has one.
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        EagerDeferred coroutine;
        // A lazy start stores block in the coroutine, so it runs only once the coroutine is
        // started or awaited. Every other mode creates a coroutine that is already active.
        if (start.isLazy()) {
            coroutine = new LazyDeferred(newContext, block);
        } else {
            coroutine = new EagerDeferred(newContext, true);
        }

        // The start mode decides what happens: DEFAULT schedules block, UNDISPATCHED runs it on
        // this thread up to its first suspension, and LAZY only records it.
        coroutine.start(start, coroutine, block);
        return coroutine;
    }

    public static final Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block) {
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        AbstractCoroutine coroutine;
        if (start.isLazy()) {
            coroutine = new LazyJobCoroutine(newContext, block);
        } else {
            coroutine = new JobCoroutine(newContext, true);
        }

        coroutine.start(start, coroutine, block);
        return coroutine;
    }

    public static Job launchDefault(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object object) {
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }

        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }

        return CoroutineBuilders.launch(scope, context, start, block);
    }

    public static final Object withContext(CoroutineContext context, Function2 block, Continuation uCont) {
        CoroutineContext oldContext = uCont.getContext();
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(oldContext, context);
        // Throws CancellationException at once if the Job in the merged context is already
        // cancelled, before block ever starts.
        JobKt.ensureActive(newContext);
        Object result;
        // If the context is unchanged, block runs in place with no dispatch, and the
        // ScopeCoroutine resumes uCont when block completes.
        if (newContext == oldContext) {
            ScopeCoroutine coroutine = new ScopeCoroutine(newContext, uCont);
            result = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
        } else {
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            // If the dispatcher is the same but other elements changed, there is still no
            // dispatch, but the new context's thread-context elements are installed while block
            // runs synchronously.
            if (Intrinsics.areEqual(newContext.get(key), oldContext.get(key))) {
                UndispatchedCoroutine coroutine = new UndispatchedCoroutine(newContext, uCont);
                CoroutineContext coroutineContext = coroutine.getContext();
                // The returned previous thread-local values are what restoreThreadContext needs.
                // The finally restores them even if block throws.
                Object oldValue = ThreadContextKt.updateThreadContext(coroutineContext, null);

                try {
                    result = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
                } finally {
                    ThreadContextKt.restoreThreadContext(coroutineContext, oldValue);
                }
            } else {
                // If the dispatcher is different, block is dispatched. getResult gives its value
                // only if it has already finished, and otherwise gives COROUTINE_SUSPENDED.
                DispatchedCoroutine coroutine = new DispatchedCoroutine(newContext, uCont);
                CancellableKt.startCoroutineCancellable(block, coroutine, coroutine, null);
                result = coroutine.getResult$kotlinx_coroutines_core();
            }
        }

        // A suspended result means uCont will be resumed later by the coroutine, so the debug
        // probe is told it suspended, and the marker is returned for the caller to pass up.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(uCont);
        }

        return result;
    }
}
