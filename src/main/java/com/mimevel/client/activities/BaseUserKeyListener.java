/*
 * Dialog key listener that cancels the activity's pending request, if one exists, when Back is
 * pressed while the dialog shows. It logs every key code it sees.
 */
package com.mimevel.client.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.mimevel.client.app.Logger;

class BaseUserKeyListener implements DialogInterface.OnKeyListener {

    final BaseUserActivity baseUserActivity;

    BaseUserKeyListener(BaseUserActivity baseUserActivity) {
        this.baseUserActivity = baseUserActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (baseUserActivity.requestHandle != null) {
                baseUserActivity.requestHandle.cancel(true);
            }
        }
        Logger.log(true, getClass().getSimpleName(), " onKey: " + keyCode);
        // Returning false leaves the key unconsumed, so the dialog's own Back handling still runs.
        return false;
    }
}
