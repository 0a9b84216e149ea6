/*
 * Wraps a failed Retrofit call as an OkHttp3Exception and keeps the Retrofit response and the raw
 * error body bytes. The request comes from the raw response when one is available, otherwise from
 * the call. getMessage appends the error body, decoded as UTF-8, or a placeholder to the inherited
 * status-and-URL message. When bit 8 is set, the masked constructor reads the body itself, which
 * consumes and closes the response's error body stream.
 */
package com.dralatix.meter.api.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

public class RetrofitException extends OkHttp3Exception {
    private final byte[] errorBody;
    private final Response<?> retrofitResponse;

    // Default-argument constructor: bit 2 drops the response, bit 4 the cause,
    // bit 8 reads the error body from the response
    public RetrofitException(Call call, Response response, Throwable cause, byte[] errorBody, int mask, DefaultConstructorMarker defaultConstructorMarker) throws IOException {
        // readErrorBody gets the response after bit 2 has been applied, so a dropped response also
        // gives a null body; mask 10 (8 plus 2) yields a null response and a null error body.
        this(call, (mask & 2) != 0 ? (Response) null : response, (mask & 4) != 0 ? (Throwable) null : cause, (mask & 8) != 0 ? readErrorBody((mask & 2) != 0 ? (Response) null : response) : errorBody);
    }

    // Reads the whole error body of the response and closes it
    private static byte[] readErrorBody(Response<?> retrofitResponse) throws IOException {
        if (retrofitResponse == null) {
            return null;
        }
        ResponseBody body = retrofitResponse.errorBody();
        if (body == null) {
            return null;
        }
        byte[] bytes;
        Throwable throwable = null;
        // closeFinally closes the body whether the read succeeded or failed, and a failure while
        // closing is added to a read error as suppressed rather than replacing it.
        try {
            bytes = body.bytes();
        } catch (Throwable error) {
            throwable = error;
            throw error;
        } finally {
            CloseableKt.closeFinally(body, throwable);
        }
        return bytes;
    }

    public final byte[] getErrorBody() {
        return this.errorBody;
    }

    @Override
    public String getMessage() {
        // The bytes are decoded again on every call; an empty array gives a message ending in a
        // single space.
        return super.getMessage() + " " + (this.errorBody != null ? new String(this.errorBody, Charsets.UTF_8) : "(no error body)");
    }

    public final Response<?> getRetrofitResponse() {
        return this.retrofitResponse;
    }

    // Prefers the request of the raw response, falls back to the call's request
    private static Request resolveRequest(Call<?> retrofitCall, Response<?> retrofitResponse) {
        Intrinsics.checkNotNullParameter(retrofitCall, "retrofitCall");
        okhttp3.Response raw;
        Request request;
        // A null at any step (no response, no raw response, no request on it) falls back to the
        // call's own request.
        if (retrofitResponse == null || (raw = retrofitResponse.raw()) == null || (request = raw.request()) == null) {
            request = retrofitCall.request();
        }
        Intrinsics.checkNotNull(request);
        return request;
    }

    public RetrofitException(Call<?> retrofitCall, Response<?> retrofitResponse, Throwable cause, byte[] errorBody) {
        // raw() is the OkHttp response that supplies the status code and message to the parent
        // constructors.
        super(resolveRequest(retrofitCall, retrofitResponse), retrofitResponse != null ? retrofitResponse.raw() : null, cause);
        this.retrofitResponse = retrofitResponse;
        this.errorBody = errorBody;
    }
}
