// Stand-in for firebase-crashlytics' internal BreadcrumbHandler (firebase-crashlytics is not a dependency).
package unnamed;

public interface MessageSink {
    void accept(String breadcrumb);
}
