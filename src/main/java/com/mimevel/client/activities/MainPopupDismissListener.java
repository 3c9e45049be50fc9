/*
 * Click handler that dismisses the PopupWindow passed to its constructor; when that window is null
 * the click does nothing.
 */
package com.mimevel.client.activities;

import android.view.View;
import android.widget.PopupWindow;

class MainPopupDismissListener implements View.OnClickListener {

  final MainActivity activity;

  MainPopupDismissListener(MainActivity activity, PopupWindow popupWindow)
  {
    this.activity = activity;
    this.popupWindow = popupWindow;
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
