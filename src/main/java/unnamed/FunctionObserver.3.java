package unnamed;

/**
 * Adapts an Action2 to Observer. Equality and hashing come from the wrapped function, so two
 * wrappers of the same function compare equal.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {

    public final Action2 function;

    public FunctionObserver(Action2 function) {
        Checks.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final ClientListener getFunction() {
        return this.function;
    }

    @Override
    public final void onChanged(Object o) {
        this.function.invoke(o);
    }

    @Override
    public final boolean equals(Object o) {
        // Only another Observer that is also a FunctionAdapter can be equal.
        if (o instanceof Observer && o instanceof FunctionAdapter) {
            return Checks.areEqual(this.getFunction(), ((FunctionAdapter) o).getFunction());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.getFunction().hashCode();
    }
}
