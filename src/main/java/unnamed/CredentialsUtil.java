/*
 * Builds gRPC Metadata from a list of framed Header pairs. Each header is flattened into name and
 * value byte arrays, passed through MetadataCodec.encodeHeaders, and given to
 * InternalMetadata.newMetadata.
 */
package unnamed;

import io.grpc.okhttp.internal.framed.Header;

import java.util.List;
import java.util.logging.Logger;

public abstract class CredentialsUtil {
  public static final Logger LOGGER = Logger.getLogger(CredentialsUtil.class.getName());

  public static io.grpc.Metadata createCredentials(List<Header> pairs) {
    byte[][] defaultMetadata = toByteArrayPairs(pairs);
    return io.grpc.InternalMetadata.newMetadata(defaultMetadata);
  }

  public static byte[][] toByteArrayPairs(List<Header> pairs) {
    // Each header takes two slots, with the name at an even index and the value just after it.
    // Three headers give six entries, and the second header's name sits at index 2 and its value
    // at 3.
    byte[][] defaultMetadata = new byte[pairs.size() * 2][];
    int index = 0;
    for (Header pair : pairs) {
      defaultMetadata[index++] = pair.name.toByteArray();
      defaultMetadata[index++] = pair.value.toByteArray();
    }

    return MetadataCodec.encodeHeaders(defaultMetadata);
  }

  public static io.grpc.Metadata createCredentialsFromPairs(List<Header> pairs) {
    byte[][] defaultMetadata = toByteArrayPairs(pairs);
    return io.grpc.InternalMetadata.newMetadata(defaultMetadata);
  }
}
