package com.mimevel.client.activities;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

/**
 * 详情里的viewpager adapter
 */
class CategoryDetailPagerAdapter extends android.support.v4.app.s {

    final CategoryDetailActivity categoryDetailActivity;

    public CategoryDetailPagerAdapter(CategoryDetailActivity detailActivity, FragmentManager fm) {
        super(fm);
        this.categoryDetailActivity = detailActivity;
    }

    @Override
    public Fragment a(int i) {
        // fragments must hold at least as many entries as tabTitles, and each entry must be a
        // Fragment.
        return (Fragment) categoryDetailActivity.fragments.get(i);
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
        return CategoryDetailActivity.tabTitles.length;
    }

    @Override
    public void b(ViewGroup container) {
        super.b(container);
    }

    @Override
    public CharSequence c(int position) {
        // The modulo keeps the title index in range: with three titles, position 4 would use title
        // 1.
        return CategoryDetailActivity.tabTitles[position % CategoryDetailActivity.tabTitles.length];
    }
}
