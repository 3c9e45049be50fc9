package com.mimevel.client.image.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 图片显示选项构造器
 * 
 * One method per option, each returning this so calls chain up to build().
 */
public final class DisplayOptionsBuilder
{

    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder( );

    /**
     * Shown while the image loads.
     */
    public DisplayOptionsBuilder showImageOnLoading( int imageRes )
    {
        builder.showImageOnLoading( imageRes );
        return this;
    }

    /**
     * Shown for a null or empty url; nothing is loaded then.
     */
    public DisplayOptionsBuilder showImageForEmptyUri( int imageRes )
    {
        builder.showImageForEmptyUri( imageRes );
        return this;
    }

    /**
     * Shown when the download or the decoding fails.
     */
    public DisplayOptionsBuilder showImageOnFail( int imageRes )
    {
        builder.showImageOnFail( imageRes );
        return this;
    }

    public DisplayOptionsBuilder cacheInMemory( boolean cacheInMemory )
    {
        builder.cacheInMemory( cacheInMemory );
        return this;
    }

    public DisplayOptionsBuilder cacheOnDisk( boolean cacheOnDisk )
    {
        builder.cacheOnDisk( cacheOnDisk );
        return this;
    }

    public DisplayOptionsBuilder bitmapConfig( Bitmap.Config bitmapConfig )
    {
        builder.bitmapConfig( bitmapConfig );
        return this;
    }

    /**
     * Every bitmap goes through the processor before it is shown, also when it comes from the
     * memory cache, which keeps the unprocessed bitmap.
     */
    public DisplayOptionsBuilder processor( BitmapProcessor processor )
    {
        builder.postProcessor( processor );
        return this;
    }

    public DisplayOptions build( )
    {
        return new DisplayOptions( builder.build( ) );
    }
}
