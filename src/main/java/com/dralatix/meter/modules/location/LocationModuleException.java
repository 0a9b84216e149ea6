/*
 * A checked exception whose four constructors each forward the optional message and cause
 * unchanged to Exception.
 */
package com.dralatix.meter.modules.location;

public class LocationModuleException extends Exception
{
    public LocationModuleException()
    {
        super();
    }

    public LocationModuleException(String message)
    {
        super(message);
    }

    public LocationModuleException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public LocationModuleException(Throwable cause)
    {
        super(cause);
    }
}
