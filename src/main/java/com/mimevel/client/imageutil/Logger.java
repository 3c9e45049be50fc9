/*
 * Writes image-loading log lines to Android's log under ImageLoader.TAG. Each level method goes
 * through println, and a volatile flag can turn all output off.
 */
package com.mimevel.client.imageutil;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片内置日志类
 */
public final class Logger
{
    private static volatile boolean disabled = false;

    private static void println( int priority, Throwable ex, String message, Object... args )
    {
        if ( disabled )
            return;

        // Formats only when arguments are given, so a message with a literal % and no arguments is
        // printed as it is.
        if ( args.length > 0 )
        {
            message = String.format( message, args );
        }

        // logException passes no message, so the exception's own message is used, followed by the
        // stack trace on the next line.
        if ( ex != null )
        {
            if ( message == null )
            {
                message = ex.getMessage( );
            }
            message = String.format( "%1$s\n%2$s", message, Log.getStackTraceString( ex ) );
        }

        Log.println( priority, ImageLoader.TAG, message );
    }

    public static void debug( String message, Object... args )
    {
        println( Log.DEBUG, null, message, args );
    }

    public static void logException( Throwable ex )
    {
        println( Log.ERROR, ex, null );
    }

    public static void info( String message, Object... args )
    {
        println( Log.INFO, null, message, args );
    }

    public static void warn( String message, Object... args )
    {
        println( Log.WARN, null, message, args );
    }

    public static void error( String message, Object... args )
    {
        println( Log.ERROR, null, message, args );
    }

}
