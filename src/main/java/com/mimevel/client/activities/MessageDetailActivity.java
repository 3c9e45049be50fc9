/*
 * Shows one message whose title, time and content come from intent extras. onCreate reads the
 * extras first, then puts them into the three text views. When the activity was opened with "push"
 * set to true, Back starts MainActivity, finishes this activity with its animation and consumes
 * the key. Without that flag, Back is handled as usual.
 */
package com.mimevel.client.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mimevel.client.R;

public class MessageDetailActivity extends BaseUserActivity {

	private String title;
	private String time;
	private String content;
	private boolean fromPush;
	
	private TextView detailTitleView;
	private TextView dateView;
	private TextView descriptionView;	
	
	private void readIntent(){
		title=getIntent().getStringExtra("title");
		time=getIntent().getStringExtra("time");
		content=getIntent().getStringExtra("content");
		// Defaults to false, so the extra Back behaviour applies only when the sender sets "push".
		fromPush=getIntent().getBooleanExtra("push", false);
	}	
	
	private void initViews(){
		detailTitleView=(TextView)findViewById(R.id.tv_detail_title);
		dateView=(TextView)findViewById(R.id.tv_detail_date);
		descriptionView=(TextView)findViewById(R.id.tv_detail_description);
		detailTitleView.setText(title);
		dateView.setText(time);
		descriptionView.setText(content);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		readIntent();
		initViews();
	}		

	/**
	 * 返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 退出
		if(fromPush && keyCode == KeyEvent.KEYCODE_BACK){
			Intent push=new Intent();
			push.setClass(this, MainActivity.class);
			startActivity(push);
			finishWithAnim();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
