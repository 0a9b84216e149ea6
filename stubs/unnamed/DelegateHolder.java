// Stand-in for the holder type DelegateWrapper implements (no member is called).
package unnamed;

public interface DelegateHolder {
}
