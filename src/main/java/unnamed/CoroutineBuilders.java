package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.ThreadContextKt;

public abstract class CoroutineBuilders {

    /**
     * Bit 1 of mask replaces context with EmptyCoroutineContext, and bit 2 replaces start with
     * DEFAULT. For example, mask 3 applies both and mask 0 keeps the arguments.
     */
    public static Deferred asyncDefault(CoroutineScopeOwner scope, CoroutineContext context, CoroutineStart start, CoroutineBlock block, int mask, Object object) {
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }

        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }

        return CoroutineLauncher.async(scope, context, start, block);
    }

    public static final Deferred async(CoroutineScopeOwner scope, CoroutineContext context, CoroutineStart start, CoroutineBlock block) {
        CoroutineContext newContext = CoroutineContextKt.d(scope, context);
        EagerDeferred coroutine;
        // A lazy start gets a coroutine that holds the block so it can run later. Otherwise the
        // block is handed over at start.
        if (start.isLazy()) {
            coroutine = new LazyDeferred(newContext, block);
        } else {
            coroutine = new EagerDeferred(newContext, true);
        }

        coroutine.start(start, coroutine, block);
        return coroutine;
    }

    public static final Job launch(CoroutineScopeOwner scope, CoroutineContext context, CoroutineStart start, CoroutineBlock block) {
        CoroutineContext newContext = CoroutineContextKt.d(scope, context);
        Coroutine coroutine;
        if (start.isLazy()) {
            coroutine = new LazyJobCoroutine(newContext, block);
        } else {
            coroutine = new JobCoroutine(newContext, true);
        }

        coroutine.start(start, coroutine, block);
        return coroutine;
    }

    public static Job launchDefault(CoroutineScopeOwner scope, CoroutineContext context, CoroutineStart start, CoroutineBlock block, int mask, Object object) {
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }

        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }

        return CoroutineLauncher.launch(scope, context, start, block);
    }

    /**
     * There are three paths. An identical context runs the block in place. The same element under
     * the key runs it in place with thread-context values swapped in. Anything else starts a
     * separate coroutine and returns its result or the suspend marker.
     */
    public static final Object withContext(CoroutineContext context, CoroutineBlock block, Continuation uCont) {
        CoroutineContext oldContext = uCont.getContext();
        CoroutineContext newContext = CoroutineContextKt.e(oldContext, context);
        ContextChecker.check(newContext);
        Object result;
        if (newContext == oldContext) {
            UndispatchedCoroutine coroutine = new UndispatchedCoroutine(newContext, uCont);
            result = CoroutineUtils.startUndispatched(coroutine, coroutine, block);
        } else {
            kotlin.coroutines.c.b key = kotlin.coroutines.c.f;
            if (Intrinsics.areEqual(newContext.get(key), oldContext.get(key))) {
                ThreadContextCoroutine coroutine = new ThreadContextCoroutine(newContext, uCont);
                CoroutineContext coroutineContext = coroutine.getContext();
                Object oldValue = ThreadContextKt.c(coroutineContext, (Object) null);

                try {
                    result = CoroutineUtils.startUndispatched(coroutine, coroutine, block);
                } finally {
                    // Restoring in finally brings back the caller's thread-context values even
                    // when the block throws.
                    ThreadContextKt.a(coroutineContext, oldValue);
                }
            } else {
                BlockingCoroutine coroutine = new BlockingCoroutine(newContext, uCont);
                CoroutineHelpers.startCoroutine(block, coroutine, coroutine, null, 4, null);
                result = coroutine.getResult();
            }
        }

        // Only a suspended result is reported to the probe. A direct result is returned unchanged.
        if (result == SuspendMarkers.getSuspended()) {
            CoroutineProbes.probeCoroutineSuspended(uCont);
        }

        return result;
    }
}
