/*
 * Pager adapter for the download screen tabs. Pages come from the activity's fragments list, and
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
 * 下载页viewpager adapter
 */
class DownloadPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final DownloadActivity downloadActivity;

    public DownloadPagerAdapter(DownloadActivity downloadActivity, FragmentManager fm) {
        super(fm);
        this.downloadActivity = downloadActivity;
    }

    @Override
    public Fragment getItem(int i) {
        // The activity's fragments list must hold at least tabTitles.length entries, because
        // getCount comes from tabTitles and each index is looked up directly.
        return (Fragment) downloadActivity.fragments.get(i);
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
        return DownloadActivity.tabTitles.length;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The pager passes only positions below getCount, so the modulo returns the same index;
        // for example, with 2 titles, position 1 gives title 1.
        return DownloadActivity.tabTitles[position % DownloadActivity.tabTitles.length];
    }
}
