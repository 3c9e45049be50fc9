/*
 * Fragment pager adapter for the app detail screenshots. Each page is an ImagePageFragment built
 * from one URL in the given list, the page index and the shared imageType string.
 */
package com.mimevel.client.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.mimevel.client.fragment.ImagePageFragment;

import java.util.List;

/**
 * app详情adapter
 */
public class AppDetailPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private int pageCount;

    final AppDetailActivity appDetailActivity;

    private List fragmentUrls;

    private String imageType;

    public AppDetailPagerAdapter(AppDetailActivity appDetailActivity, FragmentManager fm, Context context, List fragmentUrls, String imageType) {
        super(fm);
        this.appDetailActivity = appDetailActivity;
        this.fragmentUrls = fragmentUrls;
        this.imageType = imageType;
        // The page count is fixed from the list size here, so URLs added to the list later do not
        // change getCount.
        pageCount = this.fragmentUrls.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Since getCount equals the list size, i is already in range and the modulo leaves it
        // unchanged; for example, with 3 URLs, page 2 uses URL 2.
        return ImagePageFragment.newInstance((String) fragmentUrls.get(i % fragmentUrls.size()), i, imageType);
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
