package unnamed;

public final class FunctionObserver implements Observer, FunctionAdapter {
   public final Action2 function;

   public FunctionObserver(Action2 function) {
      Intrinsics.e(function, "function");
      this.function = function;
   }

   @Override
   public final ClientListener getFunctionDelegate() {
      return function;
   }

   @Override
   public final void onChanged(Object value) {
      function.invoke(value);
   }

   /**
    * Equal to any observer that wraps the same delegate, so two wrappers of one function count as
    * one observer.
    */
   @Override
   public final boolean equals(Object other) {
      return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.a(getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate()) : false;
   }

   /**
    * Hashes the delegate alone so it stays consistent with equals.
    */
   @Override
   public final int hashCode() {
      return getFunctionDelegate().hashCode();
   }
}
