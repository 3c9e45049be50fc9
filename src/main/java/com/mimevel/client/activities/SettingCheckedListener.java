/*
 * Passes the toggle's new checked state to appContext.setMobileShotTip each time the state
 * changes.
 */
package com.mimevel.client.activities;

import android.widget.CompoundButton;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

  final SettingActivity activity;

  SettingCheckedListener(SettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    activity.appContext.setMobileShotTip(checked);
  }

}
