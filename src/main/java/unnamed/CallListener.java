/*
 * Receives the events of a gRPC call: its start, its headers, each message and the closing Status.
 */
package unnamed;

import io.grpc.Status;

public interface CallListener {
    void onStart();
    void onHeaders(io.grpc.Metadata headers);
    void onMessage(Object msg);
    void onClose(Status status);
}
