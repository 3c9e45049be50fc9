/*
 * Opens the product detail for homeData.openServer's pid, read at tap time so a refreshed response
 * is used.
 */
package com.mimevel.client.fragment;

import android.view.View;

class KaifuAppClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	KaifuAppClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		int pid = this.homeFragment.homeData.openServer.pid;
		this.homeFragment.loadProductDetail(pid);
	}
}
