// Stand-in for firebase-crashlytics' internal BreadcrumbSource (firebase-crashlytics is not a dependency).
package unnamed;

public interface BreadcrumbProvider {
    void register(MessageSink receiver);
}
