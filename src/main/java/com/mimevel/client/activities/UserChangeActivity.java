/*
 * Lets a logged-in user change their password. onCreate checks login state through AppConfig
 * before setting up the views. The submit button runs changePassword, which validates the three
 * fields and sends the user name with the old and new passwords through changeCallback.
 */
package com.mimevel.client.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;

public class UserChangeActivity extends BaseUserActivity implements
		View.OnClickListener {
	AppConfig appContext;
	Button submitButton;
	EditText oldPwdInput;
	EditText newPwdInput;
	EditText newPwdConfirmInput;
	HttpCallback changeCallback = new UserChangeCallback(this);

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		oldPwdInput = (EditText) findViewById(R.id.edit_old_pwd);
		newPwdInput = (EditText) findViewById(R.id.edit_new_pwd);
		newPwdConfirmInput = (EditText) findViewById(R.id.edit_new_pwd_two);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		Logger.log(tag, " onCreate()initView invoked!!");
	}

	/**
	 * Checks stop at the first failure and show a long toast: first an empty old password, then
	 * either new field empty, then a mismatch. For example, a new password "abc123" with
	 * confirmation "abc124" passes both empty checks but fails the equality check, so nothing is
	 * sent.
	 */
	private void changePassword() {
		String oldPwd = oldPwdInput.getText().toString();
		String newPwd = newPwdInput.getText().toString();
		String newPwdConfirm = newPwdConfirmInput.getText().toString();
		if (TextUtils.isEmpty(oldPwd)) {
			Toast.makeText(UserChangeActivity.this, "旧密码不能为空", Toast.LENGTH_LONG)
					.show();
			return;
		}

		if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdConfirm)) {
			Toast.makeText(UserChangeActivity.this, "新密码不能为空",
					Toast.LENGTH_LONG).show();
			return;
		}
		// The comparison is exact and case-sensitive.
		if (!newPwd.equals(newPwdConfirm)) {
			Toast.makeText(UserChangeActivity.this, "请输入相同的新密码",
					Toast.LENGTH_LONG).show();
			return;
		}

		String tips = getResources().getString(R.string.changing_pwd);
		showLoading(tips);

		HashMap<String, String> params = new HashMap<String, String>();
		// The account is identified by the stored user name, not the user id.
		params.put("userName", appContext.getUserName());
		params.put("oldPassword", oldPwd);
		params.put("newPassword", newPwd);
		params.put("appId", appContext.getAppId());
		HttpClient.request(this, 15, changeCallback, params);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			changePassword();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change);

		/**
		 * 获取Application用于获取 用户信息，AppInfo等数据
		 */
		appContext = AppConfig.getInstance();
		if (!appContext.isLogin()) {
			showToast("请登陆后修改密码");
			// finishWithAnim does not end onCreate, so initViews below still runs for this
			// instance.
			finishWithAnim();
		}
		initViews();
	}

}
