/*
 * Opens the product detail for a tapped home gallery item: the focus ad at the tapped position
 * supplies its target string, which is parsed as the product id.
 */
package com.mimevel.client.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.mimevel.client.bean.HomeGalleryInfo;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment homeFragment;

	GalleryItemClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Integer.valueOf throws NumberFormatException when target is not a decimal integer.
		int pid = Integer.valueOf(
				((HomeGalleryInfo) this.homeFragment.homeData.focusAds
						.get(position)).target).intValue();
		this.homeFragment.loadProductDetail(pid);
	}
}
