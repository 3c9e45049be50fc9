/*
 * Shows a text passed in by the caller under the intent extra "content"; if the extra is missing,
 * getStringExtra returns null and the TextView shows empty text.
 */
package com.mimevel.client.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mimevel.client.R;

public class SettingAboutActivity extends BaseUserActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);

		Intent intent = getIntent();
		String content = intent.getStringExtra("content");

		TextView text = (TextView) findViewById(R.id.tv_content);
		text.setText(content);
	}

}
