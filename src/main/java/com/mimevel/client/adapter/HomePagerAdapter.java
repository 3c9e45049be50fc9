/*
 * Serves a fixed list of fragments as the pages of a FragmentPagerAdapter.
 */
package com.mimevel.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	public HomePagerAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int pageIndex) {
		// An index past the end of the list falls back to the first fragment instead of throwing.
		if (pageIndex < this.fragments.size()) {
			return (Fragment) this.fragments.get(pageIndex);
		}
		return (Fragment) this.fragments.get(0);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	public List fragments;
}
