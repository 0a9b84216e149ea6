/*
 * Checks how the two HTTP exception types build their messages from a request and an optional
 * response. With a response the message is code, status message and URL; without one it is the URL
 * alone. The Retrofit variant also reads the error body, closes it and appends its text, or
 * appends "(no error body)" when there is no response.
 */
package com.dralatix.meter.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Proxy;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Response;

public class HttpExceptionTest {
    private final Request request = new Request.Builder().url("https://content.example/a").build();

    /**
     * Builds a bare response for the shared request; the status message is "Not Found" whatever
     * code is passed, so expected messages must use that text.
     */
    private okhttp3.Response raw(int code) {
        return new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("Not Found").build();
    }

    @Test
    public void messageHasCodeStatusAndUrlOnlyWithAResponse() {
        assertEquals("404 Not Found https://content.example/a", new OkHttp3Exception(request, raw(404), null).getMessage());
        assertEquals("https://content.example/a", new OkHttp3Exception(request, null, null, 6, null).getMessage());
    }

    @Test
    public void retrofitErrorBodyIsReadClosedAndAppended() throws IOException {
        boolean[] closed = {false};
        Buffer buffer = new Buffer().writeUtf8("missing");
        // The forwarding source records close(), so the test can prove the exception both consumes
        // and closes the error body.
        ResponseBody body = ResponseBody.create(Okio.buffer(new ForwardingSource(buffer) {
            @Override
            public void close() throws IOException {
                closed[0] = true;
                super.close();
            }
        }), MediaType.get("text/plain"), 7);
        Response<Object> response = Response.error(body, raw(404));
        // A dynamic proxy answers every Call method with the shared request, so request() yields
        // the URL the message needs.
        Call<?> call = (Call<?>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class}, (p, m, a) -> request);

        RetrofitException e = new RetrofitException(call, response, null, null, 8, null);

        assertEquals("404 Not Found https://content.example/a missing", e.getMessage());
        assertTrue(closed[0]);
        assertEquals("https://content.example/a (no error body)", new RetrofitException(call, null, null, null, 10, null).getMessage());
    }
}
