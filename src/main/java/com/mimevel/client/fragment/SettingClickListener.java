/*
 * Opens SettingActivity for a tap on the home header's list button, through the fragment's
 * transition helper with request code 0, the same call shape as MessageClickListener.
 */
package com.mimevel.client.fragment;

import android.content.Intent;
import android.view.View;

import com.mimevel.client.activities.SettingActivity;

class SettingClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	SettingClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.homeFragment.getActivity(), SettingActivity.class);
        this.homeFragment.startActivityForResultWithTransition(intent, 0);
	}
}
