/*
 * Base activity for the app's screens: it logs each lifecycle step under the subclass's simple
 * class name, removes the window title and wires the shared back button and title view in onStart.
 * It also offers helpers for fade-animated navigation, toasts and a loading dialog. requestPage
 * shows the loading dialog and sends a request through HttpClient with the page id and the app id
 * from AppConfig, keeping the returned handle in requestHandle. Subclasses must call
 * super.onCreate before setContentView.
 */
package com.mimevel.client.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.http.RequestHandle;
import com.mimevel.client.common.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class BaseUserActivity extends FragmentActivity {

  RequestHandle requestHandle;
  LoadingDialog loadingDialog;
  Button backButton;
  TextView titleView;

  private AppConfig appSession;
  public String tag;

  /**
   * 按pid请求页面信息
   */
  public void requestPage(int pId) {
    showLoading("加载中");
    Map<String, String> data = new HashMap<String, String>();
    data.put("pid", pId + "");
    data.put("appId", appSession.getAppId());
    // appSession is set in onCreate, so this must not be called before it; the page id is sent as
    // a decimal string, e.g. 12 becomes "12".
    requestHandle =
        HttpClient.request(this, 4,
            new BaseUserDetailCallback(this), data);
  };

  public void startActivityWithAnim(Intent intent) {
    startActivity(intent);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  public void startActivityForResultWithAnim(Intent intent, int requestCode) {
    startActivityForResult(intent, requestCode);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  public void showLoading(String message) {
    // Each call builds a new dialog and replaces the reference, so dismissLoading can only close
    // the most recent one.
    loadingDialog = new LoadingDialog(this);
    loadingDialog.setCancelable(true);
    loadingDialog.setIndeterminate(false);
    loadingDialog.setMessage(message);
    loadingDialog.setOnKeyListener(new BaseUserKeyListener(this));
    loadingDialog.show();
  }

  public void finishWithAnim() {
    // Calls super.finish() directly, so an override of finish in a subclass is not run.
    super.finish();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  public void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  public BaseUserActivity() {}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before the first log so every lifecycle line carries the concrete class name, e.g.
    // "AppDetailActivity".
    tag = this.getClass().getSimpleName(); // 在onCreate方法中初始化tag
    Logger.log(true, tag, " onCreate() ");

    super.onCreate(savedInstanceState);
    // Must come before the content view is set; subclasses call setContentView only after
    // super.onCreate returns, which keeps this order.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    appSession = AppConfig.getInstance();
  }

  @Override
  protected void onStart() {
    // Runs after the subclass's onCreate has set its layout; both views are used without a null
    // check, so every subclass layout needs btn_back and tv_title.
    backButton = (Button) findViewById(R.id.btn_back);
    backButton.setOnClickListener(new BaseUserBackListener(this));

    titleView = (TextView) findViewById(R.id.tv_title);
    titleView.setOnClickListener(new BaseUserCloseListener(this));
    Logger.log(true, tag, " onStart() ");

    super.onStart();
  }

  @Override
  protected void onResume() {
    Logger.log(true, tag, " onResume() ");
    super.onResume();
  }

  @Override
  protected void onPause() {
    Logger.log(true, tag, " onPause() ");
    super.onPause();
  }

  @Override
  protected void onRestart() {
    Logger.log(true, tag, " onRestart() ");
    super.onRestart();
  }

  @Override
  protected void onStop() {
    Logger.log(true, tag, " onStop() ");
    super.onStop();
  }

  @Override
  protected void onDestroy() {

    Logger.log(true, tag, " onDestroy() ");

    super.onDestroy();

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean consumed = true;
    // Back finishes with the fade and reports the key as handled; other keys get the default
    // handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finishWithAnim();
    } else {
      consumed = super.onKeyDown(keyCode, event);
    }
    return consumed;
  }
}
