package com.mimevel.client.transform;

import android.graphics.Bitmap;

/**
 * 图片处理
 * 
 * 
 */
public interface BitmapTransformation
{

    /**
     * 图片转化接口
     * 
     * @param oldBitmap
     *            源图
     * @return 转化后的图片
     */
    public Bitmap transform( Bitmap oldBitmap );
}
