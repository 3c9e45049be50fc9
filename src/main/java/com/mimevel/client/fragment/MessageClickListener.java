/*
 * Opens MessageListActivity for a tap on the home header's mail button, through the fragment's
 * transition helper with request code 0.
 */
package com.mimevel.client.fragment;

import android.content.Intent;
import android.view.View;

import com.mimevel.client.activities.MessageListActivity;

class MessageClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	MessageClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.homeFragment.getActivity(), MessageListActivity.class);
        this.homeFragment.startActivityForResultWithTransition(intent, 0);
	}
}
