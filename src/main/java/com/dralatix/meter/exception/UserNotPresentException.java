/*
 * An unchecked exception, as it extends RuntimeException, so callers need not declare it; its four
 * constructors just forward message and cause.
 */
package com.dralatix.meter.exception;

public class UserNotPresentException extends RuntimeException
{
    public UserNotPresentException()
    {
        super();
    }

    public UserNotPresentException(String message)
    {
        super(message);
    }

    public UserNotPresentException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public UserNotPresentException(Throwable cause)
    {
        super(cause);
    }
}
