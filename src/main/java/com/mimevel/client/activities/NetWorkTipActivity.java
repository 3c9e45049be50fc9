/*
 * Asks whether to pause downloads because the device is on mobile data. The dialog cannot be
 * cancelled. Its two buttons and its key listener each receive this activity. Back dismisses the
 * dialog if it is showing and then finishes through closeActivity.
 */
package com.mimevel.client.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.Logger;

public class NetWorkTipActivity extends Activity {
	Dialog tipDialog;
	
	private void showTipDialog(){
		//打开自定义dialog
		tipDialog=new Dialog(this,R.style.Dialog);
		tipDialog.setContentView(R.layout.dialog_netstate_change);
		// Back and outside taps do not dismiss the dialog by themselves; its key events go to
		// NetWorkTipKeyListener.
		tipDialog.setCancelable(false);
		TextView tip=(TextView)tipDialog.findViewById(R.id.tv_dialog_tips);
		Button buttonCancel=(Button)tipDialog.findViewById(R.id.btn_cancel);
		Button buttonGo=(Button)tipDialog.findViewById(R.id.btn_submit);
		tip.setText("您正用手机流量，是否暂停下载");
		tipDialog.setOnKeyListener(new NetWorkTipKeyListener(this));
		// show it
		tipDialog.show();
		buttonCancel.setOnClickListener(new NetWorkTipCancelListener(this));
		buttonGo.setOnClickListener(new NetWorkTipPauseListener(this));
	}
	
	/**
	 * The one place this class finishes the activity. It is package-visible and logs before
	 * finishing.
	 */
	final void closeActivity(){
		Logger.debug("NetWorkTipActivity", "activityFinish");
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tip);
		// 提示信息
		showTipDialog();
	}	

	/**
	 * 返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 退出
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Dismisses the dialog first, and only if it exists and is showing, before the
			// activity finishes.
			if(tipDialog!=null&&tipDialog.isShowing()){
				tipDialog.dismiss();
			}
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
