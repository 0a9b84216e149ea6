/*
 * An unchecked exception, since it extends IllegalArgumentException; its four constructors only
 * forward the optional message and cause to the superclass.
 */
package com.dralatix.meter.exception;

public class DataNotReadyException extends IllegalArgumentException
{
    public DataNotReadyException()
    {
        super();
    }

    public DataNotReadyException(String message)
    {
        super(message);
    }

    public DataNotReadyException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DataNotReadyException(Throwable cause)
    {
        super(cause);
    }
}
