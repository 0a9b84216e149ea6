package unnamed;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Function0 to Runnable. Equality and hashing come from the wrapped function, so two
 * wrappers of the same function compare equal.
 */
public final class FunctionRunnable implements Runnable, FunctionAdapter {

    public final Function0 function;

    public FunctionRunnable(final Function0 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void run() {
        this.function.invoke();
    }

    @Override
    public final boolean equals(Object o) {
        // Only another Callback that is also a FunctionAdapter can be equal.
        if (o instanceof Runnable && o instanceof FunctionAdapter) {
            return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) o).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
