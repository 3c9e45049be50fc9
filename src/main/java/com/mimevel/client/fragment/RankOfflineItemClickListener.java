/*
 * Opens the product detail for a tapped offline-ranking row. The adapter's item id, not the raw
 * position, indexes offlineData.apps: for a row whose id is 4, the pid of apps.get(4) is opened.
 */
package com.mimevel.client.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.mimevel.client.bean.AppItem;

class RankOfflineItemClickListener implements AdapterView.OnItemClickListener {
	final RankOfflineFragment offlineFragment;

	RankOfflineItemClickListener(RankOfflineFragment offlineFragment) {
		this.offlineFragment = offlineFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int actPos = (int) parent.getAdapter().getItemId(position);
		int pid = ((AppItem) this.offlineFragment.offlineData.apps
				.get(actPos)).pid;
		this.offlineFragment.loadProductDetail(pid);
	}
}
