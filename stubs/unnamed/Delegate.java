// Stand-in for the delegate type DelegateWrapper holds (no member is called).
package unnamed;

public interface Delegate {
}
