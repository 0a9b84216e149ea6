/*
 * A checked exception with only the implicit no-argument constructor.
 */
package com.dralatix.meter.exception;

public class InternetConnectionException extends Exception
{
    
}
