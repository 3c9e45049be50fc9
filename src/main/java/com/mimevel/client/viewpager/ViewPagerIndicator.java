package com.mimevel.client.viewpager;

import android.support.v4.view.ViewPager;

/**
 * Indicator contract: bind to a ViewPager, plus the OnPageChangeListener methods it extends.
 */
public interface ViewPagerIndicator extends ViewPager.OnPageChangeListener {

	public void setViewPager(ViewPager view);

}
