package com.mimevel.client.image.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片显示选项，由 DisplayOptionsBuilder 生成
 * 
 * Holds the Universal Image Loader options that common.ImageLoader hands to the loader.
 */
public final class DisplayOptions
{

    public final DisplayImageOptions imageOptions;

    DisplayOptions( DisplayImageOptions imageOptions )
    {
        this.imageOptions = imageOptions;
    }
}
