/*
 * Settings screen with a toggle for the mobile-network tip, an entry to the feedback screen, an
 * update check and an about request. Both requests follow the same pattern: show a loading
 * indicator, build parameters from AppConfig, and hand them to HttpClient with a callback created
 * at construction. showUpdateDialog builds a full-screen popup from the update details. Its ignore
 * and upgrade listeners are each given the popup.
 */
package com.mimevel.client.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;

public class SettingActivity extends BaseUserActivity implements
		View.OnClickListener {
	AppConfig appContext;
	private ToggleButton wifiTipToggle;
	private LinearLayout feedbackLayout;
	private LinearLayout updateLayout;
	private LinearLayout aboutLayout;
	private HttpCallback aboutCallback = new SettingInfoRequestListener(this);
	HttpCallback updateCallback = new SettingUpgradeRequestListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		/**
		 * 获取Application用于获取 用户信息，AppInfo等数据
		 */
		appContext = AppConfig.getInstance();
		 
		initViews();
	}

	private void initViews() {
		wifiTipToggle = (ToggleButton) findViewById(R.id.togg_offwifi_tip);
		// The toggle takes its start state from the stored setting before the listener is
		// attached, so setting that state does not fire the listener.
		wifiTipToggle.setChecked(appContext.isMobileShotTip());
		wifiTipToggle.setOnCheckedChangeListener(new SettingCheckedListener(this));

		feedbackLayout = (LinearLayout) findViewById(R.id.linear_feedback);
		feedbackLayout.setOnClickListener(this);

		updateLayout = (LinearLayout) findViewById(R.id.linear_check_update);
		updateLayout.setOnClickListener(this);
		
		
		aboutLayout = (LinearLayout) findViewById(R.id.linear_aboutus);
		aboutLayout.setOnClickListener(this);

	}

	private void showPopup(PopupWindow pop) {
		// The popup is anchored to the layout_main view, centred with no offset, so that view must
		// exist in activity_setting.
		pop.showAtLocation((View) findViewById(R.id.layout_main), Gravity.CENTER, 0, 0);
	}

	private void checkUpdate() {
		showLoading("加载中");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", appContext.getVersionName());
		params.put("appId", appContext.getAppId());
		HttpClient.request(this, 26, updateCallback, params);
	}
	
	
	public void loadAboutInfo() {
		showLoading("加载中");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appId", appContext.getAppId());
		HttpClient.request(this, 24, aboutCallback, params);
	}

	
	/**
	 * Package-visible, so other classes in this package can open the dialog. url is final because
	 * the upgrade listener is built with it. Version, size and description are only shown as
	 * labelled text, and the description starts on a new line after a tab-indented heading.
	 */
	final void showUpdateDialog(String version,String size,final String url ,String description) {
		LayoutInflater inflater = (LayoutInflater) SettingActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.update_popwindow, null);
		// The popup fills the screen and takes focus, and outside touches do not dismiss it.
		// Closing is left to the ignore and upgrade listeners, which receive the popup.
		final PopupWindow popup = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(false);
		popup.setBackgroundDrawable(new BitmapDrawable());
		TextView versionText = (TextView) view
				.findViewById(R.id.tv_update_version);
		TextView sizeText = (TextView) view
				.findViewById(R.id.tv_update_size);
		TextView descriptText = (TextView) view
				.findViewById(R.id.tv_update_descript);
		versionText.setText("软件版本: " + version);
		sizeText.setText("文件大小: " + size);
		descriptText.setText("\t新版更新内容:\n" + description);

		Button ignoreBtn = (Button) view.findViewById(R.id.btn_update_ignore);
		final Button upgradeBtn = (Button) view
				.findViewById(R.id.btn_update_upgrade);
		ignoreBtn.setOnClickListener(new SettingDismissListener(this,popup));
		upgradeBtn.setOnClickListener(new SettingUpdateListener(this,popup,url));
		showPopup(popup);
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_feedback:
			Intent intent = new Intent();
			intent.setClass(this, SettingSuggestActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.linear_check_update:
			checkUpdate();
			break;
		case R.id.linear_aboutus:
			loadAboutInfo();
			break;

		}
	}

}
