/*
 * Handles clicks on the main screen's exit dialog: every click dismisses the dialog, and only a
 * click whose layout is dialog_phone also finishes MainActivity.
 */
package com.mimevel.client.activities;

import android.view.View;

import com.mimevel.client.R;
import com.mimevel.client.common.widget.DialogButtonListener;

/**
 * 退出对话框事件监听
 * 
 */
class MainDialogListener implements DialogButtonListener {
	final MainActivity activity;

	MainDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(View dialogLayout, String button) {

		if (dialogLayout.getId() == R.id.dialog_phone) {
			activity.exitDialog.dismiss();
			activity.finish();
		} else {
			activity.exitDialog.dismiss();
		}

	}
}
