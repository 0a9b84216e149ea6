// Stand-in for protobuf-lite's package-private NewInstanceSchema (datastore-preferences-core); no member is used.
package unnamed;

public interface NewInstanceSchema {
}
