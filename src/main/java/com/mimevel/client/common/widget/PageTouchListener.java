package com.mimevel.client.common.widget;

/**
 * Single tap on an AppDetailViewPager.
 */
public interface PageTouchListener {
	void onTouch();
}
