package unnamed;

/**
 * Adapts a NoArgFunction to Callback. Equality and hashing come from the wrapped function, so two
 * wrappers of the same function compare equal.
 */
public final class FunctionRunnable implements Callback, FunctionAdapter {

    public final NoArgFunction function;

    public FunctionRunnable(final NoArgFunction function) {
        Checks.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final ClientListener getFunction() {
        return this.function;
    }

    @Override
    public final void run() {
        this.function.invoke();
    }

    @Override
    public final boolean equals(Object o) {
        // Only another Callback that is also a FunctionAdapter can be equal.
        if (o instanceof Callback && o instanceof FunctionAdapter) {
            return Checks.areEqual(this.getFunction(), ((FunctionAdapter) o).getFunction());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.getFunction().hashCode();
    }
}
