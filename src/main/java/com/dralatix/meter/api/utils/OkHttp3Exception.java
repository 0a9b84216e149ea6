/*
 * Adapts an OkHttp request and an optional response into an HttpException. The request's URL
 * becomes the exception URL, and the response, when present, supplies the status code and message.
 * Both objects are kept for the getters.
 */
package com.dralatix.meter.api.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Request;
import okhttp3.Response;


public class OkHttp3Exception extends HttpException {
    private final Request request;
    private final Response response;

    // Default-argument constructor: bit 2 drops the response, bit 4 the cause
    public OkHttp3Exception(Request request, Response response, Throwable cause, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(request, (mask & 2) != 0 ? (Response) null : response, (mask & 4) != 0 ? (Throwable) null : cause);
    }

    private static Request requireRequest(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return request;
    }

    public final Request getRequest() {
        return this.request;
    }

    public final Response getResponse() {
        return this.response;
    }

    public OkHttp3Exception(Request request, Response response, Throwable cause) {
        // requireRequest does the null check inside the super call, since no statement may come
        // before it; a null response leaves code and status message null, so the message is only
        // the URL.
        super(requireRequest(request).url().uri(), response != null ? Integer.valueOf(response.code()) : null, response != null ? response.message() : null, cause);
        this.request = request;
        this.response = response;
    }
}
