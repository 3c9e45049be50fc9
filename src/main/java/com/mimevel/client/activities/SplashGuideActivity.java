/*
 * Full-screen guide that pages through fragments supplied by GuidePagerAdapter in a ViewPager,
 * with a circle indicator linked to the pager to show the current page.
 */
package com.mimevel.client.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.mimevel.client.R;
import com.mimevel.client.viewpager.CirclePageIndicator;
import com.mimevel.client.viewpager.ViewPagerIndicator;

public class SplashGuideActivity extends FragmentActivity {
	
	private ViewPager pager;
	private GuidePagerAdapter guideAdapter;
	private ViewPagerIndicator indicator;
	private int currentPage = 0;

	private void initViews() {
		pager = (ViewPager) findViewById(R.id.pager);
		guideAdapter = new GuidePagerAdapter(this, getSupportFragmentManager(), this);
		pager.setAdapter(guideAdapter);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// The indicator is linked only after the pager has its adapter, so it attaches to a pager
		// that already holds its pages.
		indicator.setViewPager(pager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_splash_guide);

		initViews();

	}
	
	
}
