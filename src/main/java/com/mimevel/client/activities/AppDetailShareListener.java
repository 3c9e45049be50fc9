/*
 * Closes the detail page's share popup on every click. Only for the btn_take_photo button does it
 * then open an SMS composer prefilled with a recommendation naming the activity's game and its
 * download URL.
 */
package com.mimevel.client.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mimevel.client.R;

/**
 * 详情页面分享事件监听
 */
class AppDetailShareListener implements View.OnClickListener {
	final AppDetailActivity activity;

	AppDetailShareListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sharePopupWindow.dismiss();

		switch (v.getId()) {
		case R.id.btn_take_photo:
			// Because the "smsto:" URI has no recipient, the user picks one; the message text
			// travels in the sms_body extra.
			Uri uri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
			sendIntent
					.putExtra(
							"sms_body",
							"HI,我在玩"
									+ activity.app.gameName
									+ "，强烈推荐你也一起来玩哦，高品质游戏尽在示例平台中心!点击下载 "
									+ activity.app.fileUrl);
			activity.startActivity(sendIntent);
			break;

		default:
			break;
		}
	}
}
