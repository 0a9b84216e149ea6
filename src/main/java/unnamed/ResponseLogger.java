/*
 * Receives one response's method, status code, error, raw body bytes and headers.
 */
package unnamed;

import java.util.Map;

public interface ResponseLogger {
    void onResponse(String method, int statusCode, Throwable error, byte[] data, Map headers);
}
