package com.mimevel.client;

/**
 * Attribute arrays that views read by index. CirclePageIndicator's comes from the merged
 * ViewPagerIndicator res: strokeWidth 3, fillColor 4, pageColor 5, radius 6, snap 7, strokeColor 8.
 */
public final class StyleableIds {
	public static final int[] CirclePageIndicator = R.styleable.CirclePageIndicator;
}
