package unnamed;

import com.dralatix.meter.api.utils.HttpException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Blocking HTTP calls; never on the main thread.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** The body of a GET as UTF-8 text; an HTTP error status throws an HttpException. */
    public static String get(String url) throws IOException, HttpException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new HttpException(URI.create(url), connection.getResponseCode(), connection.getResponseMessage(), null);
            }
            try (InputStream in = connection.getInputStream()) {
                return IoUtils.readText(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
