/*
 * Recovers an account through a phone verification code. initViews prefills the phone field from
 * AppConfig. Given a non-empty number, the code button opens a confirmation dialog; the submit
 * button sends the code and number as HttpClient request 19. Results reach the two callback
 * fields, and showRetrieveSuccessDialog displays a given user name and password in a dialog whose
 * confirm button gets a CopyAccountListener.
 */
package com.mimevel.client.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;

/**
 * 找回密码界面
 */
public class UserRetrieveActivity extends BaseUserActivity implements android.view.View.OnClickListener
{
  /** 回调！ */
  HttpCallback authCodeCallback = new UserRetrieveCallback(this);

  /** 回调！*/
  HttpCallback submitCallback = new UserRetrieveResultCallback(this);

  AppConfig appState;

  TextView tipsView;
  Button authCodeButton;
  Button submitButton;

  EditText phoneEdit;
  EditText authCodeEdit;

  /**
   * 显示找回密码成功界面！
   */
  void showRetrieveSuccessDialog(String userName, String password)
  {
    Dialog dialog = new Dialog(this, R.style.Dialog);
    // Android requires the no-title feature to be requested before setContentView, or it throws.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_copy);

    TextView title = (TextView) dialog.findViewById(R.id.tv_title);
    title.setText("找回成功");
    TextView message = (TextView) dialog.findViewById(R.id.tv_dialog_tips);
    message.setText("用户名: " + userName + "\n密码: " + password);

    Button confirmButton = (Button) dialog.findViewById(R.id.btn_submit);

    dialog.show();
    confirmButton.setOnClickListener(new CopyAccountListener(this, userName, password, dialog));
  }

  private void initViews()
  {
    tipsView = (TextView) findViewById(R.id.tv_retrieve_tips);
    authCodeButton = (Button) findViewById(R.id.btn_authcode);
    submitButton = (Button) findViewById(R.id.btn_submit);
    submitButton.setOnClickListener(this);
    authCodeButton.setOnClickListener(this);
    tipsView.setText("\t\t 未绑定手机号码的用户，可以联系示例平台客服人工找\n回，客服热线：020-00000000");

    phoneEdit = (EditText) findViewById(R.id.edit_ret_phone);
    authCodeEdit = (EditText) findViewById(R.id.edit_ret_authcode);

    // Prefills the phone field with the number AppConfig returns for retrieval.
    String retrieveMobileNum = appState.getRetrieveMobileNum();
    phoneEdit.setText(retrieveMobileNum);
  }

  /**
   * 请求验证码
   */
  final void requestAuthCode()
  {
    // Shows the requesting message, then sends the phone field's raw text and the app id as
    // request 18, answered on authCodeCallback. The phone text is not trimmed or checked here.
    showLoading(getResources().getString(R.string.requesting));

    HashMap<String, String> params = new HashMap<String, String>();

    params.put("mobile", phoneEdit.getText().toString());
    params.put("appId", appState.getAppId());

    HttpClient.request(this, 18, authCodeCallback, params);
  }

  /**
   * 提交找回！
   */
  private void submitRetrieve()
  {
    showLoading(getResources().getString(R.string.requesting));

    HashMap<String, String> params = new HashMap<String, String>();

    // Code, mobile and appId go out as request 19, answered on submitCallback; only the code was
    // checked for emptiness, in onClick.
    params.put("code", authCodeEdit.getText().toString());
    params.put("mobile", phoneEdit.getText().toString());
    params.put("appId", appState.getAppId());

    HttpClient.request(this, 19, submitCallback, params);
  }

  private void showAuthCodeDialog()
  {
    Dialog dialog = new Dialog(this, R.style.Dialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_mobilecode);

    TextView message = (TextView) dialog.findViewById(R.id.tv_dialog_tips);
    Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
    Button confirmButton = (Button) dialog.findViewById(R.id.btn_submit);

    message.setText("\t\t 请按接收到的短信内容填写正确\n的验证码，以便找回密码。");
    dialog.show();

    cancelButton.setOnClickListener(new UserRetrieveCancelListener(this, dialog));
    confirmButton.setOnClickListener(new UserRetrieveConfirmListener(this, dialog));
  }

  @Override
  public void onClick(View view)
  {

    switch (view.getId())
    {
    case R.id.btn_authcode:
      // An empty number stops here with a toast; otherwise the confirmation dialog opens instead
      // of the code being requested at once.
      if (TextUtils.isEmpty(phoneEdit.getText().toString()))
      {
        showToast("手机号码不能为空");
        return;
      }

      showAuthCodeDialog();

      break;
    case R.id.btn_submit:
      // Only the code field is checked, so an empty phone field still reaches submitRetrieve.
      if (TextUtils.isEmpty(authCodeEdit.getText()))
      {
        showToast("验证码不能为空");
        return;
      }

      submitRetrieve();
      break;

    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_retrieve);
    // Order matters: appState is read by initViews, so it is set first. setContentView must also
    // come before initViews, because initViews' findViewById calls need the inflated layout.
    appState = AppConfig.getInstance();

    initViews();
  }

}
