/*
 * Hosts three ranking lists as pager tabs with a tab indicator. onCreate builds the online,
 * offline and recommend fragments and stores them in the static fragments list, which
 * RankPagerAdapter reads by position. onCreateView then wires the pager and the indicator.
 * updateAdapters asks each child to redraw from its current data.
 */
package com.mimevel.client.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimevel.client.R;
import com.mimevel.client.app.Logger;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment {

	RankOnlineFragment onlineFragment;
	RankOfflineFragment offlineFragment;
	RankRecommendFragment recommendFragment;
	/**
	 * Static so RankPagerAdapter can read it. Each onCreate replaces it with new instances. Its
	 * order must match tabTitles.
	 */
	public static List fragments;
	ViewPager viewPager;
	TabPageIndicator tabIndicator;
	View rootView;

	/**
	 * Skips children that are not created yet. An exception from a child is caught and printed so
	 * it does not reach the caller, but any later children in the same try block are then not
	 * updated.
	 */
	public void updateAdapters() {
		Logger.info("RankFragment", "updateAdapter ");
		try {
			if (onlineFragment != null) {
				onlineFragment.refreshList();
			}
			if (offlineFragment != null) {
				offlineFragment.refreshList();
			}
			if (recommendFragment != null) {
				recommendFragment.refreshAdapter();
			}
		} catch (NullPointerException e) {
			Logger.error("RankFragment", "null point ");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three tab titles in the same order as fragments; RankPagerAdapter uses their count as the
	 * page count.
	 */
	static final String[] tabTitles = new String[] { "网游", "单机",
			"推荐" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info("RankFragment", "RankFragment onCreateView");
		rootView = inflater.inflate(R.layout.rank_frgment, null);
		pagerAdapter = new RankPagerAdapter(this, getFragmentManager());
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		return rootView;
	}

	android.support.v4.app.FragmentPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onlineFragment = new RankOnlineFragment();
		offlineFragment = new RankOfflineFragment();
		recommendFragment = new RankRecommendFragment();
		fragments = new ArrayList();
		fragments.add(onlineFragment);
		fragments.add(offlineFragment);
		fragments.add(recommendFragment);
		super.onCreate(savedInstanceState);
	}
}
