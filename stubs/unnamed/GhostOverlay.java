// Stand-in for androidx.transition's package-private GhostView: a ghost drawn in an overlay.
package unnamed;

public interface GhostOverlay {
}
