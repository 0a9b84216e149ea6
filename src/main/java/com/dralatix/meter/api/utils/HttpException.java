/*
 * Carries an HTTP failure's URL, optional status code and status text as an exception whose
 * message is built from those values before the superclass constructor runs. The four-argument
 * constructor computes the message through describe, then stores the three values for the getters.
 * The masked constructor substitutes a null cause for callers that leave it out.
 */
package com.dralatix.meter.api.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.net.URI;


public class HttpException extends Exception {
    private final URI url;
    private final Integer code;
    private final String statusMessage;

    // Default-argument constructor: bit 8 of the mask makes the cause null
    public HttpException(URI url, Integer code, String statusMessage, Throwable cause, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(url, code, statusMessage, (mask & 8) != 0 ? (Throwable) null : cause);
    }

    // "<code> <status> <url>" when a status code is known, otherwise just the URL
    private static String describe(URI url, Integer code, String statusMessage) {
        Intrinsics.checkNotNullParameter(url, "url");
        String message = null;
        if (code != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(code);
            sb.append(" ");
            sb.append(statusMessage);
            sb.append(" ");
            sb.append(url);
            // Example: code 404 with status "Not Found" gives "404 Not Found " followed by the
            // URL; a null statusMessage is appended as the text null, not skipped.
            message = sb.toString();
        }
        if (message == null) {
            message = url.toString();
            Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
        }
        return message;
    }

    public final Integer getCode() {
        return this.code;
    }

    public final String getStatusMessage() {
        return this.statusMessage;
    }

    public final URI getUrl() {
        return this.url;
    }

    public HttpException(URI url, Integer code, String statusMessage, Throwable cause) {
        // describe has to be static because it runs inside the super call, before any field of
        // this object is assigned.
        super(describe(url, code, statusMessage), cause);
        this.url = url;
        this.code = code;
        this.statusMessage = statusMessage;
    }
}
