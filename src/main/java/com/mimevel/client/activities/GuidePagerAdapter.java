/*
 * Pager adapter for the intro guide. It serves one GuidePageFragment per drawable in guideImages,
 * passing the image and the page index.
 */
package com.mimevel.client.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mimevel.client.R;
import com.mimevel.client.fragment.GuidePageFragment;

/**
 * 引导页面pageAdapter
 */
class GuidePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private Context context;

    private int pageCount;

    private LayoutInflater inflater;

    final SplashGuideActivity guideActivity;

    public GuidePagerAdapter(SplashGuideActivity guideActivity, FragmentManager fm, Context context) {
        super(fm);
        this.guideActivity = guideActivity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // guideImages is an instance field whose initializer runs before the constructor body, so
        // its length is already 4 here.
        pageCount = guideImages.length;
    }

    protected final Integer[] guideImages = { R.drawable.yindao1, R.drawable.yindao2,R.drawable.yindao3, R.drawable.yindao4, };

    @Override
    public Fragment getItem(int i) {
        // The modulo keeps the index inside the array; with 4 images, index 5 would map to image
        // 1, though getCount limits pages to 0 through 3.
        return GuidePageFragment.newInstance(guideImages[i % guideImages.length], i);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
