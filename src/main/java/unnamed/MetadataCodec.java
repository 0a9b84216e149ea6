/*
 * Converts gRPC metadata to and from flat arrays that alternate key and value byte arrays.
 * decodeHeaders serializes metadata and turns each value under a key ending in "-bin" into
 * unpadded base64 text, dropping text values holding bytes outside printable ASCII. encodeHeaders
 * goes the other way in place, base64-decoding binary values, and hands off to splitBinaryHeaders
 * once a binary value holds several comma-joined segments.
 */
package unnamed;

import com.google.common.io.BaseEncoding;
import io.grpc.InternalMetadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public abstract class MetadataCodec {
    public static final Logger logger = Logger.getLogger(MetadataCodec.class.getName());

    public static final byte[] binaryHeaderSuffix = "-bin".getBytes(InternalMetadata.US_ASCII);

    public static boolean endsWith(byte[] value, byte[] suffix) {
        int offset = value.length - suffix.length;
        // A key shorter than the suffix can't match, and this also keeps the index below from
        // going negative.
        if (offset < 0) {
            return false;
        }
        for (int i = offset; i < value.length; i++) {
            if (value[i] != suffix[i - offset]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPrintableAscii(byte[] value) {
        for (byte b : value) {
            // Only space through tilde pass; bytes are signed, so 0x80 and above are negative and
            // fail, as do tab and other control bytes.
            if (b < ' ' || b > '~') {
                return false;
            }
        }
        return true;
    }

    public static byte[][] splitBinaryHeaders(byte[][] headers, int nextBinary) {
        List<byte[]> splitHeaders = new ArrayList<>(headers.length + 10);
        // Pairs before nextBinary were already decoded in place by encodeHeaders, so they are
        // copied unchanged.
        for (int i = 0; i < nextBinary; i++) {
            splitHeaders.add(headers[i]);
        }
        for (int i = nextBinary; i < headers.length; i += 2) {
            byte[] key = headers[i];
            byte[] value = headers[i + 1];
            if (!endsWith(key, binaryHeaderSuffix)) {
                splitHeaders.add(key);
                splitHeaders.add(value);
                continue;
            }
            int lengthStart = 0;
            // Running j up to value.length closes the last segment; a value "s1,s2" yields two
            // pairs with the same key, and an empty segment, as from a trailing comma, is still
            // added as an empty value.
            for (int j = 0; j <= value.length; j++) {
                if (j == value.length || value[j] == ',') {
                    byte[] decoded = BaseEncoding.base64().decode(new String(value, lengthStart, j - lengthStart, InternalMetadata.US_ASCII));
                    splitHeaders.add(key);
                    splitHeaders.add(decoded);
                    lengthStart = j + 1;
                }
            }
        }
        return splitHeaders.toArray(new byte[0][]);
    }

    public static byte[][] decodeHeaders(io.grpc.Metadata metadata) {
        byte[][] files = InternalMetadata.serialize(metadata);
        if (files == null) {
            return new byte[0][];
        }
        // k is the write position; kept pairs are compacted over the serialized array, so a
        // dropped pair lets later pairs move down by two.
        int k = 0;
        for (int i = 0; i < files.length; i += 2) {
            byte[] key = files[i];
            byte[] value = files[i + 1];
            if (endsWith(key, binaryHeaderSuffix)) {
                files[k] = key;
                files[k + 1] = InternalMetadata.BASE64_ENCODING_OMIT_PADDING.encode(value).getBytes(InternalMetadata.US_ASCII);
            }
            else {
                if (!isPrintableAscii(value)) {
                    String printable = new String(key, InternalMetadata.US_ASCII);
                    logger.warning("Metadata key=" + printable + ", value=" + Arrays.toString(value) + " contains invalid ASCII characters");
                    // The pair is dropped without advancing k.
                    continue;
                }
                files[k] = key;
                files[k + 1] = value;
            }
            k += 2;
        }
        // Reuses the array when nothing was dropped, otherwise trims it to the k kept entries.
        if (k == files.length) {
            return files;
        }
        else {
            return Arrays.copyOfRange(files, 0, k);
        }
    }

    public static byte[][] encodeHeaders(byte[][] headers) {
        for (int i = 0; i < headers.length; i += 2) {
            byte[] key = headers[i];
            byte[] value = headers[i + 1];
            if (!endsWith(key, binaryHeaderSuffix)) {
                continue;
            }
            for (int j = 0; j < value.length; j++) {
                if (value[j] != ',') {
                    continue;
                }
                // A comma means several values share one key, so the array is rebuilt by
                // splitBinaryHeaders from this pair on; earlier pairs keep their in-place
                // decoding.
                return splitBinaryHeaders(headers, i);
            }
            // Guava's decoder throws IllegalArgumentException on text that is not valid base64.
            byte[] encoded = BaseEncoding.base64().decode(new String(value, InternalMetadata.US_ASCII));
            headers[i + 1] = encoded;
        }
        return headers;
    }
}
