/*
 * Main tab screen. onCreate sets up AppConfig and observes it, registers the "updateui" receiver,
 * builds the tabs, may broadcast a mobile-network tip, and sends version request 26. Each tab
 * click unchecks every tab and hides every fragment created so far, then checks one tab and shows
 * its fragment. That fragment is created and added on the first click only. updateUI refreshes the
 * rank and game fragments if they exist. showUpdateDialog builds a full-screen update popup and
 * shows it through a posted Handler task. Back opens an exit confirmation dialog instead of
 * leaving at once.
 */
package com.mimevel.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.common.widget.CommonDialog;
import com.mimevel.client.fragment.BbsFragment;
import com.mimevel.client.fragment.GameFragment;
import com.mimevel.client.fragment.HomeFragment;
import com.mimevel.client.fragment.KaifuCallback;
import com.mimevel.client.fragment.RankFragment;
import com.mimevel.client.fragment.UserFragment;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Hosts the tab fragments inside R.id.main and observes AppConfig. Tab ids do not match fragment
 * names: game shows rankFragment, center shows gameFragment, net shows
 * userFragment, and more shows bbsFragment.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener,Observer{
 	/**
 	 * Assigned in onCreate before initTabs, and every fragment transaction in this class is
 	 * started from it.
 	 */
 	public FragmentManager fragmentManager;
 	 
 	HomeFragment homeFragment;
 	RankFragment rankFragment;
 	BbsFragment bbsFragment;
	UserFragment userFragment;
	GameFragment gameFragment;
	CommonDialog exitDialog;
	
	/**
	 * Only homeFragment receives this callback.
	 */
	private KaifuCallback fragmentListener=new MainKaifuCallback(this);

	private RadioButton homeTab;
	private RadioButton gameTab;
	private RadioButton netTab;
	/**
	 * Its top drawable switches between tab_center and tab_center_click: onClick sets the pressed
	 * image and resetTabs restores the normal one.
	 */
	RadioButton centerTab;
	private RadioButton moreTab;

	private AppConfig appContext;
	
	private BroadcastReceiver updateReceiver=new MainUpdateReceiver(this);
	
	/**
	 * Fills the version, size and description texts. The ignore button gets only the popup so it
	 * can close it, and the upgrade button also gets the download url.
	 */
	final void showUpdateDialog(String version,String size,String url,String des){
		// 得到LayoutInflater对象
		LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
		//获取自定义布局文件update_popwindow的视图   
		View popupView = mLayoutInflater.inflate(R.layout.update_popwindow, null);   
		// 创建PopWindow对象   
		PopupWindow popWin = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
		// Focusable so the popup takes key and touch input; with outside touch disabled, taps
		// outside do not close it.
		popWin.setFocusable(true);  
		//点击窗口外边窗口不消失
		popWin.setOutsideTouchable(false);
		// 设置一个透明的背景
		popWin.setBackgroundDrawable(new BitmapDrawable());
		
		TextView versionText=(TextView)popupView.findViewById(R.id.tv_update_version);
		TextView sizeText=(TextView)popupView.findViewById(R.id.tv_update_size);
		TextView descriptText=(TextView)popupView.findViewById(R.id.tv_update_descript);	
		versionText.setText("软件版本: "+version);
		sizeText.setText("文件大小: "+size);
		descriptText.setText("\t新版更新内容:"+"\n"+des);
		
		Button buttonCancel=(Button)popupView.findViewById(R.id.btn_update_ignore);
		Button buttonGo=(Button)popupView.findViewById(R.id.btn_update_upgrade);
		
		buttonCancel.setOnClickListener(new MainPopupDismissListener(this, popWin));
		buttonGo.setOnClickListener(new MainUpdateConfirmListener(this, popWin,url));		
		//显示popwindow
		showPopupWindow(popWin);
	}
	/**
	 * The Handler is bound to the calling thread's looper, so the show happens in a later pass of
	 * that loop rather than inside this call. The task also receives the handler.
	 */
	private void showPopupWindow(PopupWindow p) { 
	    final Handler handler = new Handler(); 
	    handler.post(new MainUpdateWindowTask(this,p,handler));  
	}
	
	
	/**
	 * Home and game fragments are created and added together here, while rank, user and bbs are
	 * left null until their tab is first clicked. gameFragment is added without a tag, but the
	 * lazy path in onClick would add it with "net".
	 */
	private void initTabs(){
		//初始化tab
		homeTab=(RadioButton)findViewById(R.id.home);
		gameTab=(RadioButton)findViewById(R.id.game);
		centerTab=(RadioButton)findViewById(R.id.center);
		netTab=(RadioButton)findViewById(R.id.net);
		moreTab=(RadioButton)findViewById(R.id.more);
		homeTab.setOnClickListener(this);
		gameTab.setOnClickListener(this);
		centerTab.setOnClickListener(this);
		netTab.setOnClickListener(this); 
		moreTab.setOnClickListener(this);
		
		homeFragment=new HomeFragment();
		homeFragment.setCallback(fragmentListener);
		
		//centerTab
		gameFragment=new GameFragment();
		
		FragmentTransaction tranX=fragmentManager.beginTransaction();
		tranX.add(R.id.main,homeFragment);
		tranX.add(R.id.main,gameFragment);
		tranX.commit();

		homeTab.setChecked(true);
		// hideFragments commits its own transaction. Transactions run in commit order, so both
		// fragments are hidden before tranY shows home, leaving only home visible.
		hideFragments();
		FragmentTransaction tranY=fragmentManager.beginTransaction();
		tranY.show(homeFragment);
		tranY.commit();		
	}
	
	/**
	 * The null checks skip fragments not yet created. All hides go into one transaction, committed
	 * once.
	 */
	private void hideFragments(){
		FragmentTransaction trans=fragmentManager.beginTransaction();
		if (homeFragment != null) {
			trans.hide(homeFragment);
			Logger.debug("MainActivity", "hide homeFragment");
		}
		if(rankFragment!=null){
			trans.hide(rankFragment);
			Logger.debug("MainActivity", "hide rankFragment");
		}
		if(bbsFragment!=null){
			trans.hide(bbsFragment);
			Logger.debug("MainActivity", "hide bbsFragment");
		}
		if(userFragment!=null){
			trans.hide(userFragment);
			Logger.debug("MainActivity", "hide userFragment");
		}   	   	
		if(gameFragment!=null){
			trans.hide(gameFragment);
			Logger.debug("MainActivity", "hide gameFragment");
		} 
		trans.commit();		
	}
	
	/**
	 * Leaves all five tabs unchecked; onClick checks the chosen one again afterwards.
	 */
	private void resetTabs(){
    	//重置所有控件
    	centerTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_center, 0, 0);
		homeTab.setChecked(false);
		gameTab.setChecked(false);
		centerTab.setChecked(false);	
		netTab.setChecked(false);
		moreTab.setChecked(false);
	}
	
	private void registerUpdateReceiver(){
		IntentFilter filter=new IntentFilter("com.mimevel.client.updateui");
		registerReceiver(updateReceiver, filter);
	}	
	private void unregisterUpdateReceiver(){
		unregisterReceiver(updateReceiver);
	}
	
	/**
	 * Only the rank and game fragments are refreshed, and only once they exist; home, user and bbs
	 * are not touched.
	 */
	final void updateUI(){
		Logger.debug(true,"MainActivity", "updateUI");
		if(rankFragment!=null){
			rankFragment.updateAdapters();
		}
		if(gameFragment!=null){
			gameFragment.refreshTabs();
		}
	}

	HttpCallback versionListener=new MainRequestListener(this);
	
	/**
	 * Sends the installed version name and app id. The reply goes to versionListener.
	 */
	private void checkVersion(){
		HashMap params=new HashMap();
		params.put("version", appContext.getVersionName()); 
		params.put("appId", appContext.getAppId()); 
		HttpClient.request(this, 26, versionListener, params);
	}
	
	/**
	 * Broadcasts only when both the mobile-network flag and the tip flag are true; otherwise
	 * nothing is sent.
	 */
	private void showMobileTip(){
		//启动时开启弹窗
		if(appContext.isMobileNet()&&appContext.isMobileShotTip()){
			Logger.info("MainActivity", "is mobile ,shot tip");
			Intent mobileTip=new Intent("com.mimevel.client.ismobile");
			sendBroadcast(mobileTip);
		}
	}

	/**
	 * All tabs are reset and all fragments hidden before the switch, so an id that matches no case
	 * leaves every tab unchecked and every fragment hidden.
	 */
	@Override
	public void onClick(View v) {
    	resetTabs();
    	hideFragments();
    	switch (v.getId()) {
		case R.id.home:
			homeTab.setChecked(true);
			FragmentTransaction tranX=fragmentManager.beginTransaction();
			tranX.show(homeFragment);
			tranX.commit();
			Logger.debug("MainActivity", "show homeFragment");
			break;
		case R.id.game:
			gameTab.setChecked(true); 
			FragmentTransaction tranY=fragmentManager.beginTransaction();
			// Created and added with tag "rank" on the first click only; later clicks just show
			// the existing instance.
			if(rankFragment == null){
				rankFragment = new RankFragment();
				tranY.add(R.id.main, rankFragment,"rank");
				Logger.debug("MainActivity", "add rankFragment");
			}	
			Logger.debug("MainActivity", "show rankFragment");
			tranY.show(rankFragment);
			tranY.commit();
			break;
		case R.id.center:
			centerTab.setChecked(true);
			centerTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_center_click, 0, 0);
			FragmentTransaction tranZ=fragmentManager.beginTransaction();
			// gameFragment is normally already created in initTabs, so this branch only runs if it
			// is null.
			if(gameFragment == null){
				gameFragment = new GameFragment();
				// Runs only if gameFragment is still null; it is then added with tag "net".
				tranZ.add(R.id.main, gameFragment,"net");
				Logger.debug("MainActivity", "add gameFragment");
			}
			Logger.debug("MainActivity", "show gameFragment");
			tranZ.show(gameFragment);
			tranZ.commit();
			break;
		case R.id.net:
			netTab.setChecked(true);
			FragmentTransaction tranA=fragmentManager.beginTransaction();
			if(userFragment == null){
				userFragment = new UserFragment();
				tranA.add(R.id.main, userFragment,"user");
				Logger.debug("MainActivity", "add userFragment");
			}	
			Logger.debug("MainActivity", "show userFragment");
			tranA.show(userFragment);
			tranA.commit();			
			break;
		case R.id.more:
			//切换到bbsFragment
			moreTab.setChecked(true); 
			FragmentTransaction tranB=fragmentManager.beginTransaction();
			if(bbsFragment == null){
				bbsFragment = new BbsFragment();
				tranB.add(R.id.main, bbsFragment,"bbs");
				Logger.debug("MainActivity", "add bbsFragment");
			}	
			Logger.debug("MainActivity", "show bbsFragment");
			tranB.show(bbsFragment);
			tranB.commit();
			break;
		default:
			
			break;
		}
	}
	/**
	 * 生命周期
	 */	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// appContext is initialised with the application context before it is observed or queried.
		// fragmentManager must be set before initTabs, which starts transactions with it.
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Logger.debug(true,"MainActivity"," onCreate() ");
		setContentView(R.layout.activity_main);
		//获取应用全局数据
		appContext=AppConfig.getInstance();
		appContext.init(getApplicationContext());
		appContext.addObserver(this);
		registerUpdateReceiver();
		fragmentManager = getSupportFragmentManager();
		initTabs();
		showMobileTip();
		checkVersion();
		// Only shows a warning when storage is not ready; startup continues either way.
		if(!appContext.isSdcardReady()){
			Toast.makeText(this, "外置存储卡不存在，下载功能无法使用", Toast.LENGTH_LONG).show();
		}
	}

    @Override
	public void onDestroy() {
		unregisterUpdateReceiver();
		appContext.deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Builds a new dialog on each Back press and keeps the latest one in exitDialog.
			exitDialog=new CommonDialog(this,R.style.Dialog,R.layout.dialog_gift, "您确定要退出吗?", "exit", new MainDialogListener(this));
			exitDialog.show();
			// the dialog decides whether to exit
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    
	@Override
	protected void onPause() {
		// Set false in onResume, so it is true only between onPause and the next onResume.
		paused=true;
		Logger.debug(true,"MainActivity"," onPause() ");
		super.onPause();
	}
	@Override
	protected void onRestart() {
		Logger.debug(true,"MainActivity"," onStart() ");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		paused=false;
		Logger.debug(true,"MainActivity"," onResume() ");
		super.onResume();
	}
	@Override
	protected void onStart() {
		Logger.debug(true,"MainActivity"," onStart() ");
		super.onStart();
	}
	@Override
	protected void onStop() {
		Logger.debug(true,"MainActivity"," onStop() ");
		super.onStop();
	}
	
	private boolean paused;
	@Override
	public void update(Observable o, Object data) {
 		// The payload is cast to Integer, so a null payload throws NullPointerException and a
 		// non-Integer payload throws ClassCastException. Otherwise the value is only logged.
 		int msg=(Integer) data;
		Logger.debug("MainActivity", "update:"+data.toString());
	}

}
