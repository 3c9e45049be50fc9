/*
 * Handler that moves on from the splash screen when it gets a message whose what is 1. On the
 * first run it clears the first-run flag and opens SplashGuideActivity; on later runs it opens
 * MainActivity. Either way the splash activity finishes.
 */
package com.mimevel.client.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SplashHandler extends Handler {
  /**
   * The activity is held weakly so that a pending message does not keep a destroyed SplashActivity
   * in memory.
   */
  WeakReference activityRef;

  public SplashHandler(SplashActivity activity)
  {
    this.activityRef = new WeakReference(activity);
  }

  @Override
  public void handleMessage(Message msg)
  {
    SplashActivity activity = (SplashActivity) this.activityRef.get();
    // the activity may already have been collected
    if (activity == null)
    {
      return;
    }

    switch (msg.what)
    {
    case 1:
      if (activity.appContext.isFirstRun())
      {
        activity.appContext.setFirstRun(false);
        Intent guide = new Intent();
        guide.setClass(activity, SplashGuideActivity.class);
        activity.startActivity(guide);
        activity.finish();
      }
      else
      {
        Intent main = new Intent();
        main.setClass(activity, MainActivity.class);
        activity.startActivity(main);
        activity.finish();
      }

      break;
    }
  }
}
