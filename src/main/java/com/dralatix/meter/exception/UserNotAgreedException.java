/*
 * A checked exception carrying only a message and a cause, both handed unchanged to Exception
 * through four matching constructors.
 */
package com.dralatix.meter.exception;

public class UserNotAgreedException extends Exception
{
    public UserNotAgreedException()
    {
        super();
    }

    public UserNotAgreedException(String message)
    {
        super(message);
    }

    public UserNotAgreedException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public UserNotAgreedException(Throwable cause)
    {
        super(cause);
    }
}
