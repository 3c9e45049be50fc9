/*
 * Start screen shown full screen without a title bar. On creation it initializes AppConfig with
 * the application context and reports device and app details to the server through startCallback.
 * It also posts message 1 to SplashHandler with a one-second delay.
 */
package com.mimevel.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;

public class SplashActivity extends Activity {
	AppConfig appContext;
	HttpCallback startCallback = new SplashRequestListener(this);

	/**
	 * app初始化
	 */
	private void initApp() {
		// 创建Application实例
		appContext = AppConfig.getInstance();
		// init must run before requestStartup, because the request reads all of its parameters
		// from AppConfig.
		appContext.init(getApplicationContext());
		// 向服务器解析信息
		requestStartup();
	}

	private void requestStartup() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Both udid and iemi carry the same IMEI value.
		params.put("udid", appContext.getImei());
		params.put("systemId", appContext.getBuildVersion());// 操作系统
		params.put("iemi",appContext.getImei());
		params.put("ver",appContext.getVer());
		params.put("appId", appContext.getAppId());
		params.put("userId",appContext.getUid());
		HttpClient.request(this, 25, startCallback, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		initApp();
		new SplashHandler(this).sendEmptyMessageDelayed(1, 1000);

	}
}
