/*
 * Shows products of one category in three swipeable tabs, each a ProductListFragment built with
 * the category id from the intent and its own sort key. onCreate registers a receiver for the
 * "com.mimevel.client.updateui" action before building data and views, and onDestroy unregisters
 * it. refreshAdapter asks all three fragments to refresh.
 */
package com.mimevel.client.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevel.client.R;
import com.mimevel.client.app.Logger;
import com.mimevel.client.fragment.ProductListFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailActivity extends BaseUserActivity implements View.OnClickListener {

  TabPageIndicator tabIndicator;
  ViewPager pager;
  List fragments;
  android.support.v4.app.FragmentPagerAdapter pagerAdapter;
  static final String[] tabTitles = new String[] {"最新发布", "下载最多", "上升最快"};

  private TextView categoryTitleView;
  private String categoryName;
  private int categoryId;

  private String risingSortKey = "1";
  private String downloadSortKey = "2";
  private String latestSortKey = "3";

  ProductListFragment risingFragment;
  ProductListFragment mostDownloadFragment;
  ProductListFragment latestFragment;

  private void initData() {
    // -1 marks a missing "id" extra; initViews shows an error toast and finishes when it sees it.
    categoryId = getIntent().getIntExtra("id", -1);
    categoryName = getIntent().getStringExtra("name");

    // Fragments are created and added in the same order as tabTitles: latest, most downloaded,
    // rising.
    latestFragment = new ProductListFragment(categoryId, latestSortKey);
    mostDownloadFragment = new ProductListFragment(categoryId, downloadSortKey);
    risingFragment = new ProductListFragment(categoryId, risingSortKey);
    fragments = new ArrayList();
    fragments.add(latestFragment);
    fragments.add(mostDownloadFragment);
    fragments.add(risingFragment);

  }

  private void initViews() {
    categoryTitleView = (TextView) findViewById(R.id.tv_title);
    categoryTitleView.setText(categoryName);

    pagerAdapter = new CategoryDetailPagerAdapter(this, getSupportFragmentManager());

    pager = (ViewPager) findViewById(R.id.pager);
    pager.setAdapter(pagerAdapter);

    tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
    tabIndicator.setViewPager(pager);
    // Index 2 opens the third tab.
    pager.setCurrentItem(2); // 设置默认页面为index2

    // The check comes after the pager is set up, so the views are built even when the id is
    // missing; the activity then closes with the fade.
    if (categoryId == -1) {
      Toast.makeText(this, "数据出错", Toast.LENGTH_LONG).show();
      finishWithAnim();
    }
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
  public void onClick(View view) {
  }

  @Override
  protected void onDestroy() {
    unregisterUpdateReceiver();
    super.onDestroy();
  }

  private BroadcastReceiver updateReceiver = new CategoryDetailUpdateReceiver(this);

  private void registerUpdateReceiver() {
    IntentFilter filter = new IntentFilter("com.mimevel.client.updateui");
    registerReceiver(updateReceiver, filter); // 注册
  }

  private void unregisterUpdateReceiver() {
    unregisterReceiver(updateReceiver); // 注销
  }

  final void refreshAdapter() {
    Logger.debug(tag, "updateAdapter ");
    // The fragments refresh in order; an exception from one stops the later ones and is printed
    // instead of reaching the caller.
    try {
      latestFragment.refreshAdapter();
      mostDownloadFragment.refreshAdapter();
      risingFragment.refreshAdapter();
    } catch (NullPointerException e) {
      Logger.error(tag, "null point ");
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
