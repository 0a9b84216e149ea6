package unnamed;

/**
 * Adapts an Action2 into a ValueObserver. Equality and hashing follow the wrapped function, so two
 * wrappers around the same function count as one observer.
 */
public final class ObserverWrapper implements ValueObserver, FunctionProvider {
    public final Action2 function;

    public ObserverWrapper(Action2 function) {
        Checks.checkParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final ClientListener getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        // The other object must be both a ValueObserver and a FunctionProvider to compare equal.
        if (!(other instanceof ValueObserver) || !(other instanceof FunctionProvider)) {
            return false;
        }
        return Checks.areEqual(getFunctionDelegate(), ((FunctionProvider) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
