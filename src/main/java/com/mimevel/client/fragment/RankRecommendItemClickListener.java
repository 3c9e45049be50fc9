/*
 * Opens the product detail for a tapped recommended ranking row. The adapter's item id for the
 * position, not the position itself, indexes rankData.apps, and that app's pid goes to
 * loadProductDetail.
 */
package com.mimevel.client.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.mimevel.client.bean.AppItem;

/**
 * 推荐排行列表项目点击
 */
class RankRecommendItemClickListener implements AdapterView.OnItemClickListener {
	final RankRecommendFragment rankRecommendFragment;

	RankRecommendItemClickListener(RankRecommendFragment fragment) {
		this.rankRecommendFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = (int) parent.getAdapter().getItemId(position);
		rankRecommendFragment.loadProductDetail(((AppItem) rankRecommendFragment.rankData.apps.get(index)).pid);
	}
}
