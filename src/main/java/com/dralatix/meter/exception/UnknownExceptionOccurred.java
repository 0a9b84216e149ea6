/*
 * A checked exception subclass with no fields; each of its four constructors delegates directly to
 * the matching Exception constructor.
 */
package com.dralatix.meter.exception;

public class UnknownExceptionOccurred extends Exception
{
    public UnknownExceptionOccurred()
    {
        super();
    }

    public UnknownExceptionOccurred(String message)
    {
        super(message);
    }

    public UnknownExceptionOccurred(String message, Throwable cause)
    {
        super(message, cause);
    }

    public UnknownExceptionOccurred(Throwable cause)
    {
        super(cause);
    }
}
