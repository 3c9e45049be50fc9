package com.mimevel.client.common;

import android.widget.PopupWindow;

/**
 * Share popup of the app detail screen. The screen only ever dismisses it.
 */
public class SharePopupWindow extends PopupWindow {
}
