package com.mimevel.client.image.core;

/**
 * Log tag of the image loading code (imageutil.Logger).
 */
public final class LogTags
{
    public static final String TAG = "ImageLoader";
}
