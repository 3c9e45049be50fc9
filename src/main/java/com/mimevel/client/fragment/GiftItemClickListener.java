package com.mimevel.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mimevel.client.activities.GameGetGiftActivity;

/**
 * Opens GameGetGiftActivity for the tapped gift and passes the gift under the key "gift".
 */
class GiftItemClickListener implements AdapterView.OnItemClickListener {
	final GiftFragment fragment;
	GiftItemClickListener(GiftFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		fragment.showLoadingDialog("加载中");
		Intent intent = new Intent(fragment.getActivity(),
				GameGetGiftActivity.class);
		Bundle bundle = new Bundle();

		// position counts the list's pull-to-refresh header, so the header count is taken off to
		// index gifts. The cast requires each element to implement Parcelable, as GameGiftItem does.
		bundle.putParcelable("gift", (Parcelable) fragment.giftList.gifts.get(position - ((ListView) parent).getHeaderViewsCount()));
		intent.putExtras(bundle);
		fragment.dismissLoadingDialog();
		fragment.startActivityWithTransition(intent);
		
	}
}
