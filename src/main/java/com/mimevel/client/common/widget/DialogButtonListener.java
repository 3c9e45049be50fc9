package com.mimevel.client.common.widget;

import android.view.View;

/**
 * Button clicks of a CommonDialog: the clicked button and the dialog's type.
 */
public interface DialogButtonListener {
	void onDialogClick(View clicked, String type);
}
