package com.mimevel.client.viewpager;

import android.support.v4.view.ViewPager;
import android.support.v4.view.bk;

/**
 * Indicator contract: bind to a ViewPager, plus the bk methods it extends.
 */
public interface ViewPagerIndicator extends bk {

	public void setViewPager(ViewPager view);

}
