package com.mimevel.client.common.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog shown while a request runs. The owner sets its message and key listener.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
	}
}
