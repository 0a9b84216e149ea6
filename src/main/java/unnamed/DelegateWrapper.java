/*
 * Holds one Delegate in a final field to satisfy DelegateHolder.
 */
package unnamed;

public final class DelegateWrapper implements DelegateHolder {
   public final Delegate delegate;

   public DelegateWrapper(Delegate delegate) {
      super();
      this.delegate = delegate;
   }

}
