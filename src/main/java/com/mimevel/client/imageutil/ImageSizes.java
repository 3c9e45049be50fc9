/*
 * Works out how large an image should be for an ImageView and how far to shrink it. getTargetSize
 * picks a target width and height from the view's size, its layout params, its max size, the
 * caller's defaults and finally the screen. calculateInSampleSize turns the source and target
 * sizes into an integer subsampling factor. computeScale gives a float scale factor for the same
 * inputs under fit-inside or crop rules.
 */
package com.mimevel.client.imageutil;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

/**
 * 一个工具类
 * 
 * 
 */
public final class ImageSizes
{

    /**
     * With powerOf2Scale the factor doubles while half the source still reaches the target. For
     * 1000x800 into 200x200, FIT_INSIDE stops at 4 once both halves (125 and 100) fall below 200,
     * and CROP stops at 4 once one half falls below. Otherwise FIT_INSIDE takes max(1000/200,
     * 800/200) = 5 and CROP takes the min, which is 4.
     */
    public static int calculateInSampleSize( ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType,
            boolean powerOf2Scale )
    {
        final int srcWidth = srcSize.getWidth( );
        final int srcHeight = srcSize.getHeight( );
        final int targetWidth = targetSize.getWidth( );
        final int targetHeight = targetSize.getHeight( );

        int scale = 1;
        switch ( viewScaleType )
        {
            case FIT_INSIDE:
                if ( powerOf2Scale )
                {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    while ( halfWidth / scale >= targetWidth || halfHeight / scale >= targetHeight )
                    {
                        scale *= 2;
                    }
                }
                else
                {
                    scale = Math.max( srcWidth / targetWidth, srcHeight / targetHeight ); // max
                }
                break;
            case CROP:
                if ( powerOf2Scale )
                {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    while ( halfWidth / scale >= targetWidth && halfHeight / scale >= targetHeight )
                    {
                        scale *= 2;
                    }
                }
                else
                {
                    scale = Math.min( srcWidth / targetWidth, srcHeight / targetHeight ); // min
                }
                break;
        }

        // A target larger than the source gives 0 by integer division, so the factor is raised to
        // 1 and the image is never enlarged here.
        if ( scale < 1 )
        {
            scale = 1;
        }

        return scale;
    }

    /**
     * @param object
     *            要读取字段的View
     * @param fieldName
     *            尺寸属性之名
     * @return the value of requested field, or 0 if it is not a valid size
     */
    private static int readViewField( Object object, String fieldName )
    {
        // Reads the private field of ImageView by reflection. A value of 0 or less, a value of
        // Integer.MAX_VALUE and any lookup failure all count as no size and give 0.
        try
        {
            Field field = ImageView.class.getDeclaredField( fieldName );
            field.setAccessible( true );
            int fieldValue = (Integer) field.get( object );
            if ( fieldValue > 0 && fieldValue < Integer.MAX_VALUE )
            {
                return fieldValue;
            }
        }
        catch ( Exception e )
        {
            Logger.logException( e );
        }
        return 0;
    }

    public static ImageSize getTargetSize( ImageView imageView, int defaultWidth, int defaultHeight )
    {
        DisplayMetrics displayMetrics = imageView.getContext( ).getResources( ).getDisplayMetrics( );

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams( );

        int width = 0;
        // With WRAP_CONTENT the measured width is not used. The negative MATCH_PARENT and
        // WRAP_CONTENT constants also fail the > 0 checks below, so they pass on to the next
        // fallback.
        if ( layoutParams == null || layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT )
        {
            width = imageView.getWidth( );
        }
        if ( width <= 0 && layoutParams != null )
            width = layoutParams.width; // 通过getLayoutParams()

        if ( width <= 0 )
            width = readViewField( imageView, "mMaxWidth" ); // 检测 maxWidth
        if ( width <= 0 )
            width = defaultWidth; // 使用图片的默认宽度
        if ( width <= 0 )
            width = displayMetrics.widthPixels; // 屏幕宽度

        int height = 0;
        // Height goes through the same fallback chain as width but separately, so one side may
        // come from the view and the other from the screen.
        if ( layoutParams == null || layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT )
        {
            height = imageView.getHeight( );
        }
        if ( height <= 0 && layoutParams != null )
        {
            height = layoutParams.height; // 通过getLayoutParams()
        }
        if ( height <= 0 )
            height = readViewField( imageView, "mMaxHeight" ); // 检测 maxHeight
        if ( height <= 0 )
            height = defaultHeight; // 使用图片的默认高度
        if ( height <= 0 )
            height = displayMetrics.heightPixels; // 屏幕高度
        return new ImageSize( width, height );
    }
    
    
    public static float computeScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType,
            boolean powerOf2Scale)
    {
        final int srcWidth = srcSize.getWidth();
        final int srcHeight = srcSize.getHeight();
        final int targetWidth = targetSize.getWidth();
        final int targetHeight = targetSize.getHeight();

        int destWidth = 0;
        int destHeight = 0;
        
        // For 1000x800 into 200x200 the ratios are 5 and 4. FIT_INSIDE fits the larger ratio,
        // which gives 200x160 and scale 0.2. CROP fits the smaller ratio, which gives 250x200 and
        // scale 0.25.
        float widthScale = (float) srcWidth / targetWidth;
		float heightScale = (float) srcHeight / targetHeight;
		
		if(viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale || viewScaleType == ViewScaleType.CROP && widthScale < heightScale){
			destWidth = targetWidth;
			destHeight = (int)(srcHeight/widthScale);
		}else {
			destWidth = (int)(srcWidth/heightScale);
			destHeight = targetHeight;
		}
		
		float scale = 1;
		//仅在目标尺寸需要缩放时计算比例
		if((!powerOf2Scale && destWidth<srcWidth && destHeight<srcHeight) || (powerOf2Scale && destWidth != srcWidth && destHeight != srcHeight)){
			// Without powerOf2Scale only a shrink on both sides changes the scale, so the result
			// is at most 1. With it any change on both sides counts, so 100x100 into 200x200 gives
			// 2.
			scale = (float) destWidth / srcWidth;
		}
		return scale;
    }
    
}
