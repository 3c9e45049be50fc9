/*
 * Pager adapter for the category detail tabs. Pages come from the activity's fragments list, and
 * titles come from the static tabTitles array, whose length sets the page count. The
 * instantiateItem, restoreState, destroyItem and finishUpdate overrides only defer to
 * FragmentPagerAdapter.
 */
package com.mimevel.client.activities;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

/**
 * 详情里的viewpager adapter
 */
class CategoryDetailPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final CategoryDetailActivity categoryDetailActivity;

    public CategoryDetailPagerAdapter(CategoryDetailActivity detailActivity, FragmentManager fm) {
        super(fm);
        this.categoryDetailActivity = detailActivity;
    }

    @Override
    public Fragment getItem(int i) {
        // The activity's fragments list must hold at least tabTitles.length entries, because
        // getCount comes from tabTitles and each index is looked up directly.
        return (Fragment) categoryDetailActivity.fragments.get(i);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        super.restoreState(parcelable, classLoader);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return CategoryDetailActivity.tabTitles.length;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The pager passes only positions below getCount, so the modulo returns the same index;
        // for example, with 2 titles, position 1 gives title 1.
        return CategoryDetailActivity.tabTitles[position % CategoryDetailActivity.tabTitles.length];
    }
}
