/*
 * Shows the account panel. Logged out, it has login and register entries; logged in, it shows
 * name, id, bind-phone and change-password entries, and refreshUserState switches between the two
 * from the AppConfig session. onCreate gets the session and registers the fragment as an observer,
 * onCreateView inflates, wires and draws the views, and onDestroy unregisters. Taps go through
 * onClick, which opens another screen or, for the login button while logged in, logs out in place.
 * A session notification with code 0 redraws the panel.
 */
package com.mimevel.client.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.activities.DownloadActivity;
import com.mimevel.client.activities.UserBindActivity;
import com.mimevel.client.activities.UserChangeActivity;
import com.mimevel.client.activities.UserLoginActivity;
import com.mimevel.client.activities.UserRegisterActivity;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;

import java.util.Observable;
import java.util.Observer;

/**
 * 用户界面
 * 
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, Observer {
	View rootView;// 根节点View
	LinearLayout defaultLoginLayout;// 默认登录
	RelativeLayout loggingInLayout;// 登录中
	LinearLayout userManagerLayout;// 用户信息管理：绑定手机／修改密码
	LinearLayout changePwdLayout;// 修改密码
	Button loginButton;// 登录按钮
	Button changePwdButton;// 修改密码按钮
	Button bindButton;// 绑定手机按钮
	Button editButton;// 编辑按钮
	Button downloadButton;
	TextView registerText;// 注册文本
	ImageView userIcon;// 用户图标
	TextView usernameText;// 用户名
	TextView useridText;// userid

	/**
	 * refreshUserState, logout and onClick read this, so it must be set in onCreate before the
	 * view is built.
	 */
	private AppConfig userSession;// 当前用户信息

	/**
	 * Looks up each widget in rootView, which must already be inflated, and routes the six
	 * clickable ones to onClick.
	 */
	private void initViews() {
		downloadButton = (Button) rootView.findViewById(R.id.btn_downloadmanager);

		bindButton = (Button) rootView.findViewById(R.id.btn_bind);
		// 修改密码按钮
		changePwdButton = (Button) rootView.findViewById(R.id.btn_changepwd);
		// 登录按钮
		loginButton = (Button) rootView.findViewById(R.id.btn_login);

		defaultLoginLayout = (LinearLayout) rootView.findViewById(R.id.linear_defaultlogin);
		userManagerLayout = (LinearLayout) rootView.findViewById(R.id.linear_usermanager);
		changePwdLayout = (LinearLayout) rootView.findViewById(R.id.linear_changepwd);
		// 用户注册文本
		registerText = (TextView) rootView.findViewById(R.id.tv_register);
		// 登录中布局文档
		loggingInLayout = (RelativeLayout) rootView.findViewById(R.id.relative_logining);
		// 编辑按钮
		editButton = (Button) rootView.findViewById(R.id.btn_edit);
		// 用户Icon
		userIcon = (ImageView) rootView.findViewById(R.id.iv_usericon);
		// 用户名
		usernameText = (TextView) rootView.findViewById(R.id.tv_username);
		// useridText
		useridText = (TextView) rootView.findViewById(R.id.tv_userid);
		registerText.setOnClickListener(this);
		editButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		changePwdButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
	}

	/**
	 * Uses request code 0, the same code as every screen this fragment opens for a result.
	 */
	private void goLogin() {
		Intent intent = new Intent(getActivity(), UserLoginActivity.class);
		startActivityForResultWithTransition(intent, 0);
	}

	/**
	 * In the logged-in branch, the manager, logged-in and change-password sections are shown and
	 * the default one is hidden. The logged-out branch reverses this but leaves userManagerLayout
	 * as it is, which is why logout hides that layout itself before calling here.
	 */
	private void refreshUserState() {
		// 是否已登录
		if (userSession.isLogin()) {
			userManagerLayout.setVisibility(View.VISIBLE);
			defaultLoginLayout.setVisibility(View.GONE);
			loggingInLayout.setVisibility(View.VISIBLE);
			changePwdLayout.setVisibility(View.VISIBLE);
			usernameText.setText(userSession.getUserName());
			useridText.setText("ID: " + userSession.getUid());
			// 退出按钮：退出登录
			loginButton.setText("退出 登陆");
		} else {
			// 未登录
			defaultLoginLayout.setVisibility(View.VISIBLE);
			loggingInLayout.setVisibility(View.GONE);
			changePwdLayout.setVisibility(View.INVISIBLE);
			loginButton.setText("马上 登陆");
		}
	}

	// 注销操作
	private void logout() {
		// The session is cleared first, so refreshUserState below sees isLogin() as false and
		// draws the logged-out layout.
		userSession.logout();
		userManagerLayout.setVisibility(View.INVISIBLE);
		refreshUserState();
	}

	// 展示对话框：绑定手机
	private void showBindDialog() {
		// Shown when bind is tapped while logged out: cancel only dismisses the dialog, and submit
		// opens the login screen and then dismisses it.
		final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
		dialog.setContentView(R.layout.dialog_giftlogin);
		// 提信文本
		TextView dialogText = (TextView) dialog.findViewById(R.id.tv_dialog_tips);
		Button dialogCancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
		// 提交按钮
		Button dialogLoginButton = (Button) dialog.findViewById(R.id.btn_submit);

		dialogText.setText("请登陆后绑定手机号码");
		dialog.show();
		dialogCancelButton.setOnClickListener(new DismissDialogListener(this, dialog));
		dialogLoginButton.setOnClickListener(new UserLoginDialogListener(this, dialog));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.debug("RankFragment", "RankFragment onCreateView");
		rootView = inflater.inflate(R.layout.user_fragment, null);
		initViews();
		refreshUserState();
		return rootView;
	}

	/**
	 * The observer is registered here, so update can arrive at any time after this call until
	 * onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 获取用户信息
		userSession = AppConfig.getInstance();
		// 注册观察者
		userSession.addObserver(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Pairs with addObserver in onCreate, so the session stops calling update once the
		// fragment is destroyed.
		userSession.deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:// 登录/注销
			// The same button logs out when logged in and opens login otherwise; refreshUserState
			// sets its label to match.
			if (userSession.isLogin()) {
				logout();
			} else {
				goLogin();
			}
			break;
		case R.id.tv_register:// 注册
			startActivityForResultWithTransition(new Intent(getActivity(), UserRegisterActivity.class), 0);
			break;
		case R.id.btn_bind:// 绑定
			// Binding needs a logged-in user; otherwise a dialog offers to log in first.
			if (userSession.isLogin()) {
				// 启动绑定界面
				Intent intent = new Intent(getActivity(), UserBindActivity.class);
				startActivityForResultWithTransition(intent, 0);
			} else {
				showBindDialog();
			}
			break;
		case R.id.btn_changepwd:// 修改密码
			Intent intent = new Intent(getActivity(), UserChangeActivity.class);
			startActivityForResultWithTransition(intent, 0);
			break;
		case R.id.btn_downloadmanager:// 下载管理
			// Reuses the intent variable declared in the change-password case, because all cases
			// of a switch share one scope.
			intent = new Intent(getActivity(), DownloadActivity.class);
			startActivityForResultWithTransition(intent, 0);
			break;
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param observable
	 *            被观察者
	 * @param data
	 *            更新的数据
	 */
	@Override
	public void update(Observable observable, Object data) {
		// data is cast to Integer, so a null or non-Integer notification throws. Only code 0
		// redraws, and only when isAdded() is true; every code is logged.
		switch ((Integer) data) {
		// The isAdded() check is needed because the observer stays registered from onCreate to
		// onDestroy, and during that span the fragment can be detached from its activity.
		case 0:
			if (isAdded())
				refreshUserState();
			break;
		}
		Logger.debug("RankFragment", "update:" + data.toString());
	}
}
