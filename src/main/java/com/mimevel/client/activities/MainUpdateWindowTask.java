/*
 * Runnable that keeps trying to show the update popup centred on MainActivity's layout_main view.
 * It reposts itself on the given Handler every 2000 ms until that view exists and has a non-zero
 * size.
 */
package com.mimevel.client.activities;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.mimevel.client.R;
import com.mimevel.client.app.Logger;

class MainUpdateWindowTask implements Runnable {

  final MainActivity activity;

  MainUpdateWindowTask(MainActivity activity, PopupWindow pw, Handler h)
  {
    this.activity = activity;
    this.popupWindow = pw;
    this.handler = h;
  }

  private final PopupWindow popupWindow;
  private final Handler handler;

  @Override
  public void run()
  {

    View rootView = activity.findViewById(R.id.layout_main);

    // A zero width or height means layout has not finished yet, so the attempt is deferred to the
    // next retry.
    if (rootView != null && rootView.getWidth() > 0 && rootView.getHeight() > 0)
    {
      popupWindow.showAtLocation((View) activity.findViewById(R.id.layout_main), Gravity.CENTER, 0, 0);

      // 成功显示 则取消定时器
      handler.removeCallbacks(this);
    }
    else
    {
      handler.postDelayed(this, 2000);
      Logger.error("MainActivity", "showUpdateWindow loop");
    }
  }

}
