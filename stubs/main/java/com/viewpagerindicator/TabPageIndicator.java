/*
 * Stands in for com.viewpagerindicator.TabPageIndicator of ViewPagerIndicator 2.4.1
 * (com.viewpagerindicator:library:2.4.1, apklib), whose source does not compile against SDK 35.
 * Only what the app uses: the XML constructor and setViewPager. The library's res (merged by aapt)
 * styles the tabs.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page, titled with the adapter's getPageTitle. A tap on a tab selects its page, and
 * the selected tab follows the pager.
 */
public class TabPageIndicator extends HorizontalScrollView
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private final LinearLayout tabLayout;
    private ViewPager viewPager;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes the pager's OnPageChangeListener.
     */
    public void setViewPager(ViewPager view) {
        viewPager = view;
        view.setOnPageChangeListener(this);
        PagerAdapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The theme's vpiTabPageIndicatorStyle if it has one, else the library's tab style.
            TextView tab = new TextView(getContext(), null, R.attr.vpiTabPageIndicatorStyle,
                    R.style.Widget_TabPageIndicator);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(this);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(view.getCurrentItem());
    }

    private void selectTab(int item) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            if (i == item) {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void onClick(View tab) {
        viewPager.setCurrentItem(tabLayout.indexOfChild(tab));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
