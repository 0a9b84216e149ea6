/*
 * Adapts a Kotlin one-argument function to an androidx Observer, so each changed value is passed
 * straight to the function.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer, FunctionAdapter {
   public final Function1 function;

   public FunctionObserver(Function1 function) {
      Intrinsics.checkNotNullParameter(function, "function");
      this.function = function;
   }

   @Override
   public final Function getFunctionDelegate() {
      return function;
   }

   @Override
   public final void onChanged(Object value) {
      function.invoke(value);
   }

   @Override
   public final boolean equals(Object other) {
      // Equal to any Observer that is also a FunctionAdapter with an equal delegate, so two
      // wrappers of one function compare equal. hashCode uses that same delegate so it stays
      // consistent with equals.
      return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate()) : false;
   }

   @Override
   public final int hashCode() {
      return getFunctionDelegate().hashCode();
   }
}
