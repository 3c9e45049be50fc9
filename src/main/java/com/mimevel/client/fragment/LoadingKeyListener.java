/*
 * Watches key presses on the loading dialog. Back cancels the fragment's current HTTP task if
 * there is one, and every key is logged. Returning false leaves the key to the dialog's own
 * handling.
 */
package com.mimevel.client.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.mimevel.client.app.Logger;

class LoadingKeyListener implements DialogInterface.OnKeyListener {
    final BaseFragment fragment;

    LoadingKeyListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.fragment.currentTask != null) {
                this.fragment.currentTask.cancel(true);
            }
        }
        Logger.log(true, getClass().getSimpleName(), " onKey: " + keyCode);
        return false;
    }
}
