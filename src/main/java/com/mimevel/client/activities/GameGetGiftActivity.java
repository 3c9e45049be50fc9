/*
 * Shows one game gift passed in the "gift" Parcelable extra, together with a download row for its
 * game. onCreate registers the update receiver, then readIntent fills gift, appItem, the image
 * options and the download map, and only after that do the three init methods build the gift
 * header, the content block and the app row. requestGift sends request 10 with the user, app and
 * gift ids, and its reply goes to giftListener. refreshDownloadState re-binds the download button
 * from DownloadManager's shared map. The receiver is unregistered in onDestroy.
 */
package com.mimevel.client.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.AppItem;
import com.mimevel.client.bean.GameGiftItem;
import com.mimevel.client.common.ImageLoader;
import com.mimevel.client.common.widget.CommonDialog;
import com.mimevel.client.common.widget.DownloadButtonHelper;
import com.mimevel.client.common.widget.TextProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.download.DownloadManager;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;

/**
 * 游戏礼包详情
 */
public class GameGetGiftActivity extends BaseUserActivity {
	
	//gift layout
	private ImageView giftIcon;
	private TextView giftName;
	private TextView giftNum;
	private TextView giftContent;
	private TextView giftRule;
	private TextView giftTime;
	Button getButton;
		
	/**
	 * True only when the launching intent carries "push" set to true; it defaults to false.
	 */
	private boolean isPush;
	
	//app layout
	private RelativeLayout appLayout;		
	private ImageView appIcon;
	private TextView appName;
	private TextView appSubtitle;
	private RatingBar appRating;
	private TextView appComment;
	private Button appDownButton;
	private TextProgressBar appProgressBar;
	ImageLoader imageLoader; 
	DisplayImageOptions displayOptions;	
	
	/**
	 * Holds the same map object as DownloadManager's infoByUrl, so each lookup sees that manager's
	 * current entries rather than a snapshot.
	 */
	public HashMap downloadInfoMap;
	DownloadInfo downloadInfo;
	
	GameGiftItem gift;
	AppItem appItem;
	AppConfig appContext;
	
	/**
	 * Receives the reply to the gift request sent by requestGift.
	 */
	HttpCallback giftListener=new GameGiftCallback(this);
	
	ImageView canGetIcon;
	
	//礼包状态切换
	void setGetState(ImageView icon,Button button,boolean state){
		//能否领取
		if(state){
			icon.setVisibility(View.INVISIBLE);
			button.setText("领取号码");
		}else{
			icon.setVisibility(View.VISIBLE);
			button.setText("复制序列号");
		}
	}
	
	CommonDialog dialog;
	/**
	 * Builds a fresh Dialog on each call. Both button listeners receive this dialog so they can
	 * close it; the confirm button goes through LoginDialogListener.
	 */
	final void showLoginDialog(){
		//打开自定义dialog
		Dialog tipDialog=new Dialog(this,R.style.Dialog);
		tipDialog.setContentView(R.layout.dialog_giftlogin);
		TextView tip=(TextView)tipDialog.findViewById(R.id.tv_dialog_tips);
		Button buttonCancel=(Button)tipDialog.findViewById(R.id.btn_cancel);
		Button buttonGo=(Button)tipDialog.findViewById(R.id.btn_submit);
		tip.setText("请登陆后领取礼包序列号");
		// show it
		tipDialog.show();
		buttonCancel.setOnClickListener(new DismissDialogListener(this, tipDialog));
		buttonGo.setOnClickListener(new LoginDialogListener(this, tipDialog));		
	}
	
	/**
	 * The id is sent as text, so 7 becomes "7". User and app ids come from AppConfig at the time
	 * of the call.
	 */
	void requestGift(int id){
		HashMap params = new HashMap();
		params.put("userId", appContext.getUid());//(String)
		params.put("appId", appContext.getAppId());//(String) 
		params.put("gameGiftId", id+"");

		HttpClient.request(this, 10, giftListener, params);		
	}

	private BroadcastReceiver updateReceiver=new GiftUpdateReceiver(this);	
		
	/**
	 * Requires a "gift" extra: the AppItem constructor reads gift fields at once, so a missing
	 * extra fails here. appItem copies those fields so the download helper can work from the same
	 * data as the gift.
	 */
	private void readIntent(){
		//查看游戏礼包
		gift=getIntent().getParcelableExtra("gift");
		isPush=getIntent().getBooleanExtra("push", false);
		//填充AppItem
		appItem=new AppItem(gift.pid,gift.logo,gift.fileUrl,gift.gameName,gift.typeName,gift.fileSize,gift.downloadNum,gift.promoteNum,gift.stars,gift.packageName);	
		Logger.debug(tag, gift.toString());		
		//礼包信息相关
		imageLoader=ImageLoader.getInstance();
		// One stub drawable covers loading, an empty URI and a failed load. RGB_565 stores 2 bytes
		// per pixel and has no alpha.
		displayOptions=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)// 自定义图片
		.showImageForEmptyUri(R.drawable.ic_stub) // 自定义图片
		.showImageOnFail(R.drawable.ic_stub) // 自定义图片
		.cacheInMemory(true) // 设置下载图片是否缓存内存中
		.cacheOnDisk(true) // 设置下载图片是否缓存SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片以如何的编码方式显示
		.build();
		//APP信息相关
		downloadInfoMap =DownloadManager.getInstance().infoByUrl;		
	}
	
	private void initGiftViews(){
		giftIcon=(ImageView)findViewById(R.id.iv_gift_icon);
		giftName=(TextView)findViewById(R.id.tv_gift_name);
		canGetIcon=(ImageView)findViewById(R.id.iv_gift_canget);
		giftNum=(TextView)findViewById(R.id.tv_gift_num);
		getButton=(Button)findViewById(R.id.btn_gift_get);
		imageLoader.displayImage(gift.logo, giftIcon,displayOptions);
		giftName.setText(gift.giftName);
		setGetState(canGetIcon,getButton,gift.canGet);
		String num="剩下: "+gift.number+"个";
		SpannableStringBuilder sp=new SpannableStringBuilder(num);
		// The span runs from index 3 to one before the end, so it colours the space and the count
		// but not the final character. For number 25 the text is "剩下: 25个" (length 7), and the
		// span [3,6) covers " 25".
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff161a")),3,num.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		giftNum.setText(sp);		
		getButton.setOnClickListener(new GiftClickListener(this));
	}

	private void initContentViews(){
		giftContent=(TextView)findViewById(R.id.tv_gift_content);
		giftRule=(TextView)findViewById(R.id.tv_gift_rule);
		giftTime=(TextView)findViewById(R.id.tv_gift_time);
		giftContent.setText(gift.giftContent);
		giftRule.setText(gift.rule);
		SpannableStringBuilder sp=new SpannableStringBuilder("开始日期: "+gift.startDate);
		// Indices 0 to 5 cover the four label characters and the colon, but not the following
		// space or the date.
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#0061e5")),0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		giftTime.setText(sp);
	}
	
	private void initAppViews(){
		appLayout=(RelativeLayout)findViewById(R.id.layout_gift_app);
		appIcon=(ImageView)appLayout.findViewById(R.id.iv_app_icon);
		appName=(TextView)appLayout.findViewById(R.id.tv_app_name);
		appSubtitle=(TextView)appLayout.findViewById(R.id.tv_app_subtitle);
		appRating=(RatingBar)appLayout.findViewById(R.id.rating_app);
		appComment=(TextView)appLayout.findViewById(R.id.tv_app_comment);
		appDownButton=(Button)appLayout.findViewById(R.id.btn_app_down);
		appProgressBar=(TextProgressBar)appLayout.findViewById(R.id.progressbar_app);
		imageLoader.displayImage(gift.logo, appIcon,displayOptions);
		appName.setText(gift.gameName);
		// Shows the type, size and download count separated by "|", with the count followed by its
		// suffix.
		appSubtitle.setText(gift.typeName+"|"+gift.fileSize+"|"+gift.downloadNum+"次下载");
		appComment.setText("("+gift.promoteNum+")");
		appRating.setRating(gift.stars);
		appLayout.setOnClickListener(new GiftAppClickListener(this));	
		refreshDownloadState();
	}
	
	/**
	 * Looks up the entry by appItem.fileUrl, and downloadInfo is null when that URL has no entry.
	 * Binding is redone on every call, so the button reflects the map's state at that moment.
	 */
	final void refreshDownloadState(){
		downloadInfo=(DownloadInfo)downloadInfoMap.get(appItem.fileUrl);	
		DownloadButtonHelper.bind(this, appItem, appContext, appDownButton, appProgressBar, downloadInfo);
	}
	
	private void registerUpdateReceiver(){
		IntentFilter filter=new IntentFilter("com.mimevel.client.updateui");
		registerReceiver(updateReceiver, filter);
	}	
	private void unregisterUpdateReceiver(){
		unregisterReceiver(updateReceiver);
	}
	
	
	/**
	 * readIntent must run before the three init methods, because they all read gift, imageLoader
	 * and displayOptions. appContext is set before initAppViews, which passes it to the download
	 * helper.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift);
		registerUpdateReceiver();
		appContext=AppConfig.getInstance();
		readIntent();
		initGiftViews();
		initContentViews();
		initAppViews();
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws.
		unregisterUpdateReceiver();
		super.onDestroy();
	}	

	/**
	 * 返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 退出
		if(isPush && keyCode == KeyEvent.KEYCODE_BACK){
			// Back from a push launch opens MainActivity before finishing, and the key is consumed.
			Intent push=new Intent();
			push.setClass(this, MainActivity.class);
			startActivity(push);
			finishWithAnim();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	
}
