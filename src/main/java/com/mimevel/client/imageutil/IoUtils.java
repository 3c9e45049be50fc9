/*
 * Small stream helpers: one closes a stream and ignores any exception, the other copies one stream
 * into another.
 */
package com.mimevel.client.imageutil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 输入输出工具类
 * 
 * 
 */
public final class IoUtils
{

    public static void closeQuietly( Closeable closeable )
    {
        try
        {
            closeable.close( );
        }
        catch ( Exception e )
        {
        }
    }

    /**
     * Copies in 32 KB chunks until read returns -1, and neither stream is flushed or closed here.
     */
    public static void copyStream( InputStream is, OutputStream os ) throws IOException
    {
        byte[] buffer = new byte[32768];
        int bytesRead;
        while ( ( bytesRead = is.read( buffer, 0, buffer.length ) ) != -1 )
        {
            os.write( buffer, 0, bytesRead );
        }
    }
}
