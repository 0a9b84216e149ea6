/*
 * A checked exception, so callers must catch or declare it; its four constructors forward the
 * message and cause unchanged to Exception.
 */
package com.dralatix.meter.exception;

public class LocationFixTimeoutException extends Exception
{
    public LocationFixTimeoutException()
    {
        super();
    }

    public LocationFixTimeoutException(String message)
    {
        super(message);
    }

    public LocationFixTimeoutException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public LocationFixTimeoutException(Throwable cause)
    {
        super(cause);
    }
}
