package com.mimevel.client.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mimevel.client.R;

/**
 * Dialog with a message and two buttons, dialog_phone and dialog_phone_cancel. Both clicks go to
 * the listener with the dialog's type; the listener dismisses the dialog.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

	private final String type;
	private final DialogButtonListener listener;

	public CommonDialog(Context context, int theme, int layout, String message,
			String type, DialogButtonListener listener) {
		super(context, theme);
		this.type = type;
		this.listener = listener;
		setContentView(layout);
		((TextView) findViewById(R.id.tv_dialog_tips)).setText(message);
		findViewById(R.id.dialog_phone).setOnClickListener(this);
		findViewById(R.id.dialog_phone_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		listener.onDialogClick(v, type);
	}
}
