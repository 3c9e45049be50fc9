/*
 * Ends HomeFragment's pull-list states by message code: 0 stops a refresh, 1 stops a load more,
 * and other codes are ignored. listView must already have been set by setupViews.
 */
package com.mimevel.client.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
		final HomeFragment homeFragment;

		RefreshHandler(HomeFragment homeFragment) {
			this.homeFragment = homeFragment;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				this.homeFragment.listView.stopRefresh();
				break;
			case 1:
				this.homeFragment.listView.stopLoadMore(false);
				break;
			default:
				break;
			}
		}
	}
