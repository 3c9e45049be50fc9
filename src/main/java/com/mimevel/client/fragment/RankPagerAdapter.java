/*
 * Supplies the rank pager's pages and titles from RankFragment's static members. The page count is
 * the number of tab titles, and each page is the fragment at the same index in
 * RankFragment.fragments. The remaining overrides only defer to FragmentPagerAdapter.
 */
package com.mimevel.client.fragment;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

class RankPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final RankFragment rankFragment;

	public RankPagerAdapter(RankFragment rankFragment,
			FragmentManager fm) {
		super(fm);
		this.rankFragment = rankFragment;
	}

	@Override
	    public Fragment getItem(int position) {
	        // Requires RankFragment.onCreate to have filled fragments first. position ranges from 0
	        // to 2.
	        return (Fragment) RankFragment.fragments.get(position);  
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        return super.instantiateItem(container, position);
	    }

	    @Override
	    public void restoreState(Parcelable state, ClassLoader loader) {
	        super.restoreState(state, loader);
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        super.destroyItem(container, position, object);
	    }

	    @Override
	    public int getCount() {
	        // getItem relies on this count matching the three entries in fragments.
	        return RankFragment.tabTitles.length;
	    }

	    @Override
	    public void finishUpdate(ViewGroup container) {
	        super.finishUpdate(container);
	    }

	    @Override
	    public CharSequence getPageTitle(int position) {
	        // The modulo keeps the index in range: with three titles, position 4 maps to 4 % 3 =
	        // 1.
	        return RankFragment.tabTitles[position % RankFragment.tabTitles.length];
	    }

}
