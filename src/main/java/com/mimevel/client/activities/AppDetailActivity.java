/*
 * Shows one app's detail screen from the AppDetail carried in the launch intent: header info, a
 * collapsible description, a screenshot pager and a download bar. onCreate reads the intent first,
 * then binds each section, then registers a receiver for the "com.mimevel.client.updateui" action,
 * which onDestroy unregisters. downloadInfo is shared state: it is looked up in DownloadManager's
 * infoByUrl map by the app's file URL. updateDownloadState turns its status into the visibility of
 * the download layout and progress bar and the icons on the two bottom buttons. Listener objects
 * are built with a reference to this activity.
 */
package com.mimevel.client.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevel.client.R;
import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.AppDetail;
import com.mimevel.client.common.SharePopupWindow;
import com.mimevel.client.common.ImageLoader;
import com.mimevel.client.common.widget.AppDetailViewPager;
import com.mimevel.client.common.widget.TextProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.download.DownloadManager;
import com.mimevel.client.viewpager.CirclePageIndicator;
import com.mimevel.client.viewpager.ViewPagerIndicator;

public final class AppDetailActivity extends BaseUserActivity {

  private View.OnClickListener buttonClickListener = new AppDetailShareListener(this);

  private ImageView iconView;
  private TextView nameView;
  private TextView categoryView;
  private TextView labelView;
  private TextView sizeView;
  private RatingBar ratingBar;
  private TextView languageView;
  private TextView pointView;

  private TextView appTitleView;
  TextView shortDescriptView;
  TextView longDescriptView;
  boolean descriptionCollapsed = true;
  boolean descriptionMeasured = false;
  Button moreButton;
  String moreText;
  String lessText;

  AppDetailViewPager appShotPager;
  private ViewPagerIndicator shotIndicator;
  private AppDetailPagerAdapter shotAdapter;

  LinearLayout downloadLayout;
  TextView downloadText;
  TextProgressBar progressBar;
  private ImageButton leftButton;
  private ImageButton rightButton;

  /**
   * Set from the launch intent in loadIntentData; every later step of onCreate reads it, so that
   * call must come first.
   */
  AppDetail app;
  private ImageLoader imageLoader;
  private DisplayImageOptions displayOptions;

  /**
   * Null until DownloadManager has an entry for app.fileUrl; updateDownloadState retries the
   * lookup while it is null.
   */
  DownloadInfo downloadInfo;
  private boolean pushLaunch; // 判断本界面的启动方式

  SharePopupWindow sharePopupWindow;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_detail);

    imageLoader = ImageLoader.getInstance();
    imageLoader.init(getApplicationContext());
    // The stub image is shown while loading, for an empty URI and on failure; RGB_565 uses 2 bytes
    // per pixel instead of the 4 of ARGB_8888 and has no alpha.
    displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
        .showImageForEmptyUri(R.drawable.ic_stub)
        .showImageOnFail(R.drawable.ic_stub)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565).build();



    // Order matters: loadIntentData fills app, which each following step reads.
    loadIntentData();
    bindAppInfo();
    bindDescription();
    initShotGallery();
    initDownloadButtons();


    // Registered only after all views are bound.
    registerUpdateReceiver();
  }

  /**
   * 长描述比短描述高时显示短描述，返回是否需要折叠
   */
  boolean updateDescriptionVisibility(TextView shortTv, TextView longTv) {

    boolean isMore = false;
    // Heights are laid-out sizes, so before layout both are 0 and the long view is shown with
    // false returned. Example: short 120 px and long 300 px shows only the short view and returns
    // true; equal heights count as no collapse needed.
    int shortHeight = shortTv.getHeight();
    int longHeight = longTv.getHeight();
    if (longHeight > shortHeight) {
      shortTv.setVisibility(View.VISIBLE);
      longTv.setVisibility(View.GONE);
      isMore = true;

    } else {
      shortTv.setVisibility(View.GONE);
      longTv.setVisibility(View.VISIBLE);
      isMore = false;
    }

    return isMore;
  }

  private BroadcastReceiver updateReceiver = new AppDetailUpdateReceiver(this);

  private void registerUpdateReceiver() {
    IntentFilter filter = new IntentFilter("com.mimevel.client.updateui");
    registerReceiver(updateReceiver, filter); // 注册
  }

  private void unregisterUpdateReceiver() {
    unregisterReceiver(updateReceiver); // 注销
  }

  private void loadIntentData() {
    // 加载数据
    app = getIntent().getParcelableExtra("app");
    // Replaces the parcel's image list with the "urls" extra; the intent must carry an "app"
    // extra, since app is dereferenced here without a null check.
    app.imageList = getIntent().getStringArrayListExtra("urls");
    // True only when the launching intent sets "push"; onKeyDown then opens MainActivity on back.
    pushLaunch = getIntent().getBooleanExtra("push", false);

    Logger.debug(tag, app.toString());

    moreText = getString(R.string.descript_more);
    lessText = getString(R.string.descript_less);
  }

  private void bindAppInfo() {
    // 绑定前部信息
    iconView = (ImageView) findViewById(R.id.iv_app_icon);
    nameView = (TextView) findViewById(R.id.tv_app_name);
    categoryView = (TextView) findViewById(R.id.tv_category);
    labelView = (TextView) findViewById(R.id.tv_label);

    sizeView = (TextView) findViewById(R.id.tv_size);
    ratingBar = (RatingBar) findViewById(R.id.rating_app_detail);
    languageView = (TextView) findViewById(R.id.tv_language);
    pointView = (TextView) findViewById(R.id.tv_app_point);

    // 绑定数据
    imageLoader.displayImage(app.logo, iconView, displayOptions); // 加载图标
    nameView.setText(app.gameName); // 名称
    categoryView.setText(app.typeName); // 类别
    labelView.setText(app.keyword); // 关键字
    sizeView.setText(app.fileSize); // 大小

    ratingBar.setRating(app.stars);
    // Appending a space makes a String, so setText shows the value as text instead of taking a
    // numeric value as a string resource id; this view shows downloadNum.
    languageView.setText(app.downloadNum + " "); // 下载人数
    pointView.setText(app.promoteNum + " "); // 推荐数
  }

  private void bindDescription() {
    // 绑定详细介绍
    LinearLayout layout = (LinearLayout) findViewById(R.id.linear_app_detail);
    // tv_title is the same id BaseUserActivity wires in onStart, so this is the shared title view
    // and keeps its click listener.
    appTitleView = (TextView) findViewById(R.id.tv_title);
    shortDescriptView = (TextView) findViewById(R.id.tv_app_descript_short);
    longDescriptView = (TextView) findViewById(R.id.tv_app_descript_long);
    moreButton = (Button) findViewById(R.id.btn_more);

    // 绑定数据
    appTitleView.setText(app.gameName);
    // Both views get the same text; any difference in height comes from the layout, and
    // updateDescriptionVisibility compares those heights.
    shortDescriptView.setText(app.description); // 简短的描述
    longDescriptView.setText(app.description); // 完整的描述

    // 判断描述是否有折叠效果
    layout.getViewTreeObserver().addOnPreDrawListener(new AppDetailPreDrawListener(this));

    // 添加监听器
    moreButton.setOnClickListener(new AppDetailExpandListener(this));
  }

  private void initShotGallery() {
    // 初始化应用截图
    appShotPager = (AppDetailViewPager) findViewById(R.id.pager_app_shot);
    shotIndicator = (CirclePageIndicator) findViewById(R.id.indicator_app_shot);
    // The adapter receives this activity, the support fragment manager, the screenshot URL list
    // from the intent and the string "appinfo".
    shotAdapter =
        new AppDetailPagerAdapter(this, getSupportFragmentManager(), this, app.imageList, "appinfo");
    appShotPager.setAdapter(shotAdapter);
    shotIndicator.setViewPager(appShotPager);

    appShotPager.setOnSingleTouchListener(new AppDetailPageTouchListener(this));
  }

  private void initDownloadButtons() {
    // 底部按钮显示与初始化
    downloadLayout = (LinearLayout) findViewById(R.id.linear_app_detail_down);
    progressBar = (TextProgressBar) findViewById(R.id.progressbar_app_detail);
    downloadText = (TextView) findViewById(R.id.tv_ap_detail_download);

    // 查看下载状态
    downloadInfo = (DownloadInfo) DownloadManager.getInstance().infoByUrl.get(app.fileUrl);
    leftButton = (ImageButton) findViewById(R.id.btn_down_left);
    rightButton = (ImageButton) findViewById(R.id.btn_down_right);

    // Each listener is set once here and stays for every download state; only the icons change,
    // through updateDownloadState below.
    downloadLayout.setOnClickListener(new AppDetailDownloadListener(this));
    leftButton.setOnClickListener(new AppDetailActionListener(this));
    rightButton.setOnClickListener(new AppDetailShareCancelListener(this));

    // 初始化下载按钮的状态
    updateDownloadState();
  }

  /**
   * 更新数据后的下载状态
   */
  final void updateDownloadState() {
    // 如果未下载
    if (downloadInfo == null) {
      // Retries the lookup; if it is still null, the idle look set below stays. If an entry is
      // found, the switch below overrides it at once.
      downloadInfo = (DownloadInfo) DownloadManager.getInstance().infoByUrl.get(app.fileUrl);

      downloadLayout.setVisibility(View.VISIBLE);
      downloadText.setText(R.string.download);
      progressBar.setVisibility(View.GONE);
      showIdleButtons();
    }

    // Status to UI: 0, 3, 6 and any unlisted value show the download text; 1 and 2 hide the layout
    // and show the percent on the progress bar with pause or continue icons beside cancel; 4 shows
    // the install text; 5 shows the start text; 7 leaves every view as it was.
    if (downloadInfo != null) {
      Logger.debug(tag, "info percent:" + downloadInfo.percent);

      switch (downloadInfo.status) {
        case 0:
          downloadLayout.setVisibility(View.VISIBLE);
          downloadText.setText(R.string.download);
          progressBar.setVisibility(View.GONE);
          showIdleButtons();
          break;

        case 1:
          downloadLayout.setVisibility(View.GONE);
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setProgress(downloadInfo.percent);
          showPausedButtons();
          break;

        case 2:
          downloadLayout.setVisibility(View.GONE);
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setProgress(downloadInfo.percent);

          showContinueButtons();
          break;

        case 4:
          downloadLayout.setVisibility(View.VISIBLE);
          downloadText.setText(R.string.click_install);
          progressBar.setVisibility(View.GONE);
          showIdleButtons();
          break;

        case 5:
          downloadLayout.setVisibility(View.VISIBLE);
          downloadText.setText(R.string.start);
          progressBar.setVisibility(View.GONE);
          showIdleButtons();
          break;

        case 7:

          break;

        default:
          downloadLayout.setVisibility(View.VISIBLE);
          downloadText.setText(R.string.download);
          progressBar.setVisibility(View.GONE);
          showIdleButtons();
          break;
      }
    }
  }

  /**
   * Icons for each state that shows the download layout.
   */
  public void showIdleButtons() {
    leftButton.setImageResource(R.drawable.btn_follow_detail);
    rightButton.setImageResource(R.drawable.btn_share_detail);
  }

  /**
   * Used for status 1; differs from the continue pair only in the left icon.
   */
  public void showPausedButtons() {
    leftButton.setImageResource(R.drawable.app_down_pause);
    rightButton.setImageResource(R.drawable.app_down_cancel);
  }

  public void showContinueButtons() {
    leftButton.setImageResource(R.drawable.app_down_continue);
    rightButton.setImageResource(R.drawable.app_down_cancel);
  }

  public void showThanksToast() {
    Toast.makeText(this, "感谢您对" + app.gameName + "的支持!", Toast.LENGTH_SHORT).show();
  }

  public void shareApp() {
    // Plain-text ACTION_SEND carrying the app name and its fileUrl as the download link; the
    // chooser title also names the app.
    Intent intent = new Intent();

    String text =
        "HI,我在玩" + app.gameName + "，强烈推荐你也一起来玩哦，高品质游戏尽在示例游戏中心!点击下载 " + app.fileUrl;
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, text);
    startActivity(Intent.createChooser(intent, "分享 " + app.gameName + " 到"));
  }

  @Override
  protected void onDestroy() {
    // Removes the registration made in onCreate before the base teardown runs.
    unregisterUpdateReceiver();
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean consumed = true;
    // Back after a push launch opens MainActivity before finishing with the fade; any other case,
    // including a normal back, goes to BaseUserActivity, which finishes with the fade on back.
    if (pushLaunch && keyCode == KeyEvent.KEYCODE_BACK) { // 判断本界面是否为推送启动
      Intent intent = new Intent();
      intent.setClass(this, MainActivity.class);
      startActivity(intent);
      finishWithAnim();
    } else {
      consumed = super.onKeyDown(keyCode, event);
    }
    return consumed;
  }
}
