/*
 * Checks TabPageIndicator against a ViewPager with three titled pages. It expects one tab per page
 * titled by the adapter, a selected tab that follows the pager's page, and a click on a tab that
 * moves the pager. TitledAdapter supplies the titles and a plain TextView for each page.
 */
package com.mimevel.client.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {

	/**
	 * Each page is its own view, so isViewFromObject compares identity and destroyItem removes the
	 * object instantiateItem returned.
	 */
	static class TitledAdapter extends PagerAdapter {
		static final String[] TITLES = { "最新", "最热", "推荐" };

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TextView page = new TextView(container.getContext());
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object page) {
			container.removeView((View) page);
		}

		@Override
		public boolean isViewFromObject(View view, Object page) {
			return view == page;
		}
	}

	@Test
	public void tabsFollowThePagerAndSelectIt() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		TabPageIndicator indicator = new TabPageIndicator(activity, null);
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new TitledAdapter());
		root.addView(indicator);
		// -1 is MATCH_PARENT for the width; the fixed height of 400 px gives the pager room to lay
		// out its pages.
		root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
		activity.setContentView(root);
		indicator.setViewPager(pager);
		// Idling lets layout and posted pager work run before the tabs are read.
		shadowOf(Looper.getMainLooper()).idle();

		// Child 0 of the indicator is expected to be the row holding the tabs, in adapter order.
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("最热", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertTrue(tabs.getChildAt(0).isSelected());

		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());

		// The click moves the pager, and the pager's page change then moves the selection.
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(2).isSelected());
	}
}
