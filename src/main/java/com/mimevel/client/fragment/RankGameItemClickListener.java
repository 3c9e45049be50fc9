/*
 * Opens the product detail for a tapped game ranking row: the row is turned into an index into
 * onlineData.apps, and that app's pid goes to loadProductDetail.
 */
package com.mimevel.client.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.mimevel.client.bean.AppItem;
import com.mimevel.client.app.Logger;

/**
 * 游戏排行列表项目点击事件
 */
class RankGameItemClickListener implements AdapterView.OnItemClickListener {
	final RankOnlineFragment rankGameFragment;

	RankGameItemClickListener(RankOnlineFragment rankOnlineFragment) {
		this.rankGameFragment = rankOnlineFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The index is the adapter's item id for the row rather than the raw position, so the
		// lookup follows whatever id the adapter reports.
		int index = (int) parent.getAdapter().getItemId(position);
		rankGameFragment.loadProductDetail(((AppItem) rankGameFragment.onlineData.apps.get(index)).pid);
		Logger.log(true, rankGameFragment.tag, "position:" + parent.getAdapter().getItemId(index));
	}
}
