/*
 * Click handler for the settings screen that dismisses the PopupWindow passed to its constructor,
 * doing nothing when that window is null.
 */
package com.mimevel.client.activities;

import android.view.View;
import android.widget.PopupWindow;

class SettingDismissListener implements View.OnClickListener {

  final SettingActivity activity;

  SettingDismissListener(SettingActivity activity, PopupWindow pw)
  {
    this.activity = activity;
    this.popupWindow = pw;
  }

  private final PopupWindow popupWindow;

  @Override
  public void onClick(View view)
  {

    if (popupWindow != null)
    {
      popupWindow.dismiss();
    }

  }

}
