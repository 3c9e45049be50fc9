/*
 * Login screen with links to password retrieval and fast registration, both opened for a result
 * with request code 0. Pressing login copies both fields into account and password. login
 * validates those values, then builds a request from the field text plus device details from
 * AppConfig and sends it with loginCallback. onResume closes the screen whenever AppConfig reports
 * a logged-in user, which also applies when returning from the screens opened here.
 */
package com.mimevel.client.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.data.LoginModel;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;

public class UserLoginActivity extends BaseUserActivity implements
		View.OnClickListener {
	LoginModel loginModel;
	AppConfig appContext;
	Button registerButton;
	TextView retrieveText;
	EditText accountInput;
	EditText pwdInput;
	Button loginButton;
	String account;
	String password;
	HttpCallback loginCallback = new UserLoginCallback(this);

	private void initViews() {
		retrieveText = (TextView) findViewById(R.id.tv_retrieve);
		accountInput = (EditText) findViewById(R.id.edit_account);
		pwdInput = (EditText) findViewById(R.id.edit_pwd);
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_fast_register);

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		retrieveText.setOnClickListener(this);
	}

	/**
	 * Relies on onClick having just copied the inputs into account and password. The checks use
	 * those fields, while the request reads the inputs again.
	 */
	private void login() {
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(UserLoginActivity.this, "用户名不能为空",
					Toast.LENGTH_LONG).show();
			return;
		}

		if (TextUtils.isEmpty(password)) {
			Toast.makeText(UserLoginActivity.this, "密码不能为空",
					Toast.LENGTH_LONG).show();
			return;
		}

		showLoading("");

		String userName = accountInput.getText().toString();
		String passWord = pwdInput.getText().toString();

		// 向服务器发送登陆请求
		Logger.log(tag, "start register user:" + userName);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iemi", appContext.getImei());
		// Because of the concatenation, a null SIM number is sent as the text "null".
		params.put("udid", appContext.getSimNumber() + "");
		params.put("appId", appContext.getAppId());
		params.put("password", passWord);
		params.put("userName", userName);
		params.put("systemId", appContext.getBuildVersion());
		params.put("ver", appContext.getVer());

		HttpClient.request(this, 14, loginCallback, params);
	}

	@Override
	public void onClick(View view) {

		Intent intent;
		switch (view.getId()) {
		case R.id.tv_retrieve:
			intent = new Intent(this, UserRetrieveActivity.class);
			startActivityForResultWithAnim(intent, 0);
			break;
		case R.id.btn_login:
			account = accountInput.getText().toString();
			password = pwdInput.getText().toString();
			login();
			break;
		case R.id.btn_fast_register:
			intent = new Intent(this, UserRegisterActivity.class);
			startActivityForResultWithAnim(intent, 0);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		/**
		 * 获取Application用于获取 用户信息，AppInfo等数据
		 */
		appContext = AppConfig.getInstance();
		initViews();
	}

	@Override
	protected void onResume() {
		// Checked before super.onResume on every resume, so a user who became logged in while
		// another screen was on top leaves this screen as soon as it returns.
		if (appContext.isLogin()) {
			finishWithAnim();
		}

		super.onResume();
	}
}
