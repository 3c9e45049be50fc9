/*
 * Forwards a header-view tap to the KaifuCallback set through HomeFragment.setCallback; with none
 * set, this throws NullPointerException.
 */
package com.mimevel.client.fragment;

import android.view.View;

class KaifuClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	KaifuClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		this.homeFragment.kaifuCallback.onKaifuClick();
	}
}
