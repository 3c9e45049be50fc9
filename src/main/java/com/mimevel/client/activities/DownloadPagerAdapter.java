package com.mimevel.client.activities;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

/**
 * 下载页viewpager adapter
 */
class DownloadPagerAdapter extends android.support.v4.app.s {

    final DownloadActivity downloadActivity;

    public DownloadPagerAdapter(DownloadActivity downloadActivity, FragmentManager fm) {
        super(fm);
        this.downloadActivity = downloadActivity;
    }

    @Override
    public Fragment a(int i) {
        // fragments must hold at least as many entries as tabTitles, and each entry must be a
        // Fragment.
        return (Fragment) downloadActivity.fragments.get(i);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        return super.a(container, position);
    }

    @Override
    public void a(Parcelable parcelable, ClassLoader classLoader) {
        super.a(parcelable, classLoader);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
    }

    @Override
    public int b() {
        // The page count comes from the static tabTitles array, not from the fragments list.
        return DownloadActivity.tabTitles.length;
    }

    @Override
    public void b(ViewGroup container) {
        super.b(container);
    }

    @Override
    public CharSequence c(int position) {
        // The modulo keeps the title index in range: with two titles, position 3 would use title
        // 1.
        return DownloadActivity.tabTitles[position % DownloadActivity.tabTitles.length];
    }
}
