package com.mimevel.client.common.widget;

/**
 * Single tap on a PicViewPager.
 */
public interface OnGalleryClickListener {
	void onGalleryClick();
}
