/*
 * Opens SearchActivity for a tap on the home header's search button, through the fragment's
 * transition helper and without asking for a result, unlike the mail and list buttons.
 */
package com.mimevel.client.fragment;

import android.content.Intent;
import android.view.View;

import com.mimevel.client.activities.SearchActivity;

class SearchClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	SearchClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.homeFragment.getActivity(), SearchActivity.class);
        this.homeFragment.startActivityWithTransition(intent);
	}
}
