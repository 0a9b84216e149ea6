/*
 * A checked exception that adds no state of its own; each of its four constructors passes the
 * optional message and cause straight to Exception.
 */
package com.dralatix.meter.exception;

public class ModuleNotEnabledException extends Exception
{
    public ModuleNotEnabledException()
    {
        super();
    }

    public ModuleNotEnabledException(String message)
    {
        super(message);
    }

    public ModuleNotEnabledException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ModuleNotEnabledException(Throwable cause)
    {
        super(cause);
    }
}
