/*
 * Shows download lists in three swipeable tabs, each a DownloadListFragment built with the values
 * 1, 2 and 3 in tab order, under the page title set in initViews. It inflates the same layout as
 * the category screen, which supplies the pager, indicator and title views. A receiver for the
 * "com.mimevel.client.updateui" action is registered in onCreate and unregistered in onDestroy,
 * and refreshAdapter asks all three fragments to refresh.
 */
package com.mimevel.client.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.Logger;
import com.mimevel.client.fragment.DownloadListFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseUserActivity implements View.OnClickListener {

  TabPageIndicator tabIndicator;
  ViewPager pager;
  List fragments;
  android.support.v4.app.FragmentPagerAdapter pagerAdapter;

  static final String[] tabTitles = new String[] {"下载中", "已下载", "已安装"};

  private String pageTitle = "下载管理";
  private TextView pageTitleView;

  private void initData() {
    // Added to fragments in the same order as tabTitles.
    downloadingFragment = new DownloadListFragment(1);
    downloadedFragment = new DownloadListFragment(2);
    installedFragment = new DownloadListFragment(3);
    fragments = new ArrayList();
    fragments.add(downloadingFragment);
    fragments.add(downloadedFragment);
    fragments.add(installedFragment);

  }

  DownloadListFragment downloadingFragment;
  DownloadListFragment downloadedFragment;
  DownloadListFragment installedFragment;

  private void initViews() {
    pageTitleView = (TextView) findViewById(R.id.tv_title);
    pageTitleView.setText(pageTitle);

    pagerAdapter = new DownloadPagerAdapter(this, getSupportFragmentManager());

    pager = (ViewPager) findViewById(R.id.pager);
    pager.setAdapter(pagerAdapter);

    tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
    tabIndicator.setViewPager(pager);

    // Index 2 opens the third tab.
    pager.setCurrentItem(2); // 设置默认页面为index2
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_detail);
    registerUpdateReceiver();
    initData();
    initViews();
  }

  @Override
  public void onClick(View v) {

  }

  private BroadcastReceiver updateReceiver = new DownloadUpdateReceiver(this);

  private void registerUpdateReceiver() {
    IntentFilter filter = new IntentFilter("com.mimevel.client.updateui");
    registerReceiver(updateReceiver, filter); // 注册
  }

  private void unregisterUpdateReceiver() {
    unregisterReceiver(updateReceiver); // 注销
  }

  @Override
  protected void onDestroy() {
    unregisterUpdateReceiver();
    super.onDestroy();
  }

  final void refreshAdapter() {
    Logger.debug(tag, "updateAdapter ");
    // The fragments refresh in order; an exception from one stops the later ones and is printed
    // instead of reaching the caller.
    try {
      downloadingFragment.refreshAdapter();
      downloadedFragment.refreshAdapter();
      installedFragment.refreshAdapter();
    } catch (NullPointerException e) {
      Logger.error(tag, "null point ");
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
