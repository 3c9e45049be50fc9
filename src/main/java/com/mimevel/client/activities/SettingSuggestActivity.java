/*
 * Collects feedback text and an email address and submits them with the user id and app id. A
 * click on submit checks that both fields are filled, content first. Only then does it show a
 * loading message and send the request with submitCallback.
 */
package com.mimevel.client.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.data.FeedbackModel;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;

public class SettingSuggestActivity extends BaseUserActivity implements
		View.OnClickListener {
	AppConfig appContext;
	Button submitButton;
	EditText emailInput;
	EditText contentInput;
	HttpCallback submitCallback = new SuggestRequestListener(this);
	FeedbackModel feedbackModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		/**
		 * 获取Application用于获取 用户信息，AppInfo等数据
		 */
		appContext = AppConfig.getInstance();

		initViews();
	}

	private void initViews() {
		contentInput = (EditText) findViewById(R.id.edit_feedback_content);
		emailInput = (EditText) findViewById(R.id.edit_feedback_email);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
	}

	private void submitFeedback() {
		String tips = getResources().getString(R.string.requesting);
		showLoading(tips);
		HashMap<String, String> params = new HashMap<String, String>();
		// The user id is read from AppConfig; this screen does not check login state itself.
		params.put("userId", appContext.getUid());
		params.put("content", contentInput.getText().toString());
		params.put("email", emailInput.getText().toString());
		params.put("appId", appContext.getAppId());
		HttpClient.request(this, 23, submitCallback, params);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			// Checks run in order and stop at the first empty field, so with both fields empty
			// only the content toast appears. Text of spaces counts as filled, and the email's
			// format is not checked.
			if (TextUtils.isEmpty(contentInput.getText().toString())) {
				showToast("请输入内容");
				return;
			}
			if (TextUtils.isEmpty(emailInput.getText().toString())) {
				showToast("请输入邮箱");
				return;
			}
			submitFeedback();
			break;

		}
	}
}
