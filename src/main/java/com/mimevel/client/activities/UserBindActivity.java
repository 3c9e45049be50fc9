/*
 * Binds a mobile number to the current user by SMS code. The phone field starts with the stored
 * bound number. The auth-code button checks that a number is entered and opens a dialog whose
 * cancel and confirm listeners get the dialog. requestAuthCode sends the number with the user and
 * app ids, and the submit button sends the entered code with the number through requestBind. Each
 * request shows a loading message first and uses its own callback.
 */
package com.mimevel.client.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;

public class UserBindActivity extends BaseUserActivity implements
		View.OnClickListener {
	AppConfig appContext;
	Button authCodeButton;
	Button submitButton;
	TextView tipsText;
	EditText phoneInput;
	EditText authCodeInput;
	HttpCallback authCodeCallback = new UserBindCallback(this);
	HttpCallback bindCallback = new UserBindSubmitCallback(this);

	private void initViews() {
		tipsText = (TextView) findViewById(R.id.tv_tips);
		authCodeButton = (Button) findViewById(R.id.btn_authcode);
		submitButton = (Button) findViewById(R.id.btn_submit);
		phoneInput = (EditText) findViewById(R.id.edit_phone);
		// Prefilled from AppConfig, so an already bound number appears and can still be edited.
		phoneInput.setText(appContext.getBindMobileNum());
		authCodeInput = (EditText) findViewById(R.id.edit_authcode);

		authCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		tipsText.setText("\t\t 手机号码仅作为身份验证，不会收取任何费用，请放心\n使用。示例平台承诺保障您的隐私权益，不会泄露您的手机\n号码。");
	}

	private void showCaptchaDialog() {
		Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_mobilecode);

		TextView descriptText = (TextView) dialog
				.findViewById(R.id.tv_dialog_tips);
		Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
		// This local submitButton is the dialog's own button and hides the activity field of the
		// same name within this method.
		Button submitButton = (Button) dialog.findViewById(R.id.btn_submit);
		descriptText.setText("\t\t 请按接收到的短信内容填写正确\n的验证码，以便绑定账号。");
		// 绑定监听器
		dialog.show();
		// Listeners are attached right after show(), and each one is given this activity and the
		// dialog.
		cancelButton.setOnClickListener(new UserBindCancelListener(this,dialog));
		submitButton.setOnClickListener(new UserBindConfirmListener(this,dialog));

	}

	/**
	 * Package-visible and final, so code elsewhere in the package can trigger the code request. It
	 * reads the phone field at the moment it is called.
	 */
	final  void requestAuthCode() {
		String tips = getResources().getString(R.string.requesting);
		showLoading(tips);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", appContext.getUid());
		params.put("mobile", phoneInput.getText().toString());
		params.put("appId", appContext.getAppId());
		HttpClient.request(this, 16, authCodeCallback,
				params);
	}

	private void requestBind() {
		String tips = getResources().getString(R.string.requesting);
		showLoading(tips);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", authCodeInput.getText().toString());
		params.put("mobile", phoneInput.getText().toString());
		params.put("userId", appContext.getUid());
		params.put("appId", appContext.getAppId());
		HttpClient.request(this, 17, bindCallback,
				params);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_authcode:
			if (TextUtils.isEmpty(phoneInput.getText().toString())) {
				showToast("手机号码不能为空");
				return;
			}
			showCaptchaDialog();
			break;
		case R.id.btn_submit:
			// Only the code field is checked here; requestBind reads the phone field as it
			// currently is.
			if (TextUtils.isEmpty(authCodeInput.getText())) {
				showToast("验证码不能为空");
				return;
			}
			requestBind();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);

		/**
		 * 获取Application用于获取 用户信息，AppInfo等数据
		 */
		appContext = AppConfig.getInstance();

		initViews();
	}
}
