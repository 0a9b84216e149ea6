package unnamed;

/**
 * Wraps a function as an Observer. Equality and hash come from the wrapped function, so two
 * wrappers of the same function compare equal.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final UnaryFunction function;

    public FunctionObserver(UnaryFunction function) {
        this.function = function;
    }

    @Override
    public final ClientListener getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Observer && other instanceof FunctionAdapter ? Checks.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
