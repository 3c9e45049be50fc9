/*
 * Registers a new account from an account name and password. Each field is validated when it loses
 * focus, which shows a toast but does not block input. The register button first requires the
 * agreement box and then repeats both checks. Only when all pass does it show loading and send the
 * account, password and device details from AppConfig through registerCallback.
 */
package com.mimevel.client.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.common.util.AccountValidator;
import com.mimevel.client.data.UserRegisterResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;

/**
 * 用户注册
 */
public class UserRegisterActivity extends BaseUserActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	UserRegisterResponse registerModel;
	AppConfig appContext;
	TextView descText;
	EditText accountInput;
	EditText pwdInput;
	CheckBox agreementCheck;
	Button registerButton;
	HttpCallback registerCallback = new UserRegisterCallback(
			this);

	/**
	 * 初始化界面UI
	 */
	private void initViews() {
		descText = (TextView) findViewById(R.id.tv_descript);
		// The description is built as HTML so that Html.fromHtml can colour the QQ and mobile
		// suggestions differently from the grey text.
		String text = "<font color=\"#666666\">你可以输入邮箱、小写字母/数字作为游戏账号，推荐</font><br>";
		text += "<font color=\"#666666\">使用</font>";
		text += "<font color=\"#5885b0\">QQ账号</font>";
		text += "<font color=\"#666666\">或者</font>";
		text += "<font color=\"#5885b0\">手机号码</font>";
		text += "<font color=\"#666666\">。</font>";

		descText.setText(Html.fromHtml(text));

		accountInput = (EditText) findViewById(R.id.edit_reg_account);
		accountInput.setOnFocusChangeListener(this);
		pwdInput = (EditText) findViewById(R.id.edit_reg_pwd);
		pwdInput.setOnFocusChangeListener(this);
		agreementCheck = (CheckBox) findViewById(R.id.checkbox_agreement);
		registerButton = (Button) findViewById(R.id.btn_register);
		registerButton.setOnClickListener(this);
	}

	private boolean checkAccount() {
		String accountText = accountInput.getText().toString();
		// An account passes if any one of the three validators accepts it, so the value only has
		// to be a mobile number, an email or an account name.
		if (!AccountValidator.isMobileNumber(accountText)
				&& !AccountValidator.isEmail(accountText)
				&& !AccountValidator.isAccountName(accountText)) {
			showToast("请输入手机号码，邮箱，或者6-20小写字母或者数字组合账号");
			return false;
		}
		return true;
	}

	private boolean checkPassword() {
		String pwd = pwdInput.getText().toString();
		// Accepted lengths are 6 to 32 inclusive: 5 or 33 characters fail, while 6 and 32 pass.
		if (pwd.length() > 32 || pwd.length() < 6) {
			showToast("密码不能小于6位");
			return false;
		}
		return true;

	}

	/**
	 * 动作 注册提交
	 */
	private void register() {
		// The agreement box is checked first, so an unchecked box gives only that toast even when
		// the fields are also wrong.
		if (!agreementCheck.isChecked()) {
			showToast("请确认服务条款");
			return;
		}
		// Because of short-circuit order, a bad account stops before checkPassword runs, so at
		// most one validation toast appears per click.
		if (!checkAccount() || !checkPassword()) {
			return;
		}

		showLoading("");
		String userName = accountInput.getText().toString();
		String passWord = pwdInput.getText().toString();
		// 向服务器发送注册请求
		Logger.log(tag, "start register user:" + userName);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iemi", appContext.getImei());
		params.put("udid",appContext.getSimNumber());
		params.put("appId", appContext.getAppId());
		params.put("password", passWord);
		params.put("userName", userName);
		params.put("systemId", appContext.getBuildVersion());
		params.put("ver", appContext.getVer());

		HttpClient.request(this, 13, registerCallback, params);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_register:
			Logger.log(tag, "btn click");
			register();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		/**
		 * 获取Application用于获取 用户信息，AppInfo等数据
		 */
		appContext = AppConfig.getInstance();

		initViews();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.edit_reg_account:
			// Validation runs only when focus is lost. Its result is ignored here; it only shows
			// the toast.
			if (!hasFocus) {
				checkAccount();
			}
			break;
		case R.id.edit_reg_pwd:
			if (!hasFocus) {
				checkPassword();
			}
			break;
		}
	}
}
