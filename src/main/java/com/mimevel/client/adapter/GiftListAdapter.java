/*
 * Lists game gifts and runs the claim flow for them. getView fills each row from a GameGiftItem
 * and attaches a GiftItemClickListener to its button, which either copies an already claimed code,
 * shows the login prompt or calls requestGift. requestGift posts the user id, app id and gift id
 * through HttpClient with the shared giftCallback. On success its GiftRequestListener stores a
 * CommonDialog in giftDialog, and GiftDialogListener later dismisses it. The package-private
 * fields context, session and giftDialog let these helper classes reach the adapter's state.
 */
package com.mimevel.client.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.bean.GameGiftItem;
import com.mimevel.client.common.ImageLoader;
import com.mimevel.client.common.widget.CommonDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mimevel.client.fragment.BaseFragment;
import com.mimevel.client.fragment.GiftFragment;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;
import java.util.List;

/**
 * 礼包列表适配器
 */
public class GiftListAdapter extends BaseFragmentAdapter {
	private int layoutId;
	private List gifts;
	private LayoutInflater inflater;
	/**
	 * Rebuilt on every getView call and handed straight to the row's text view, so it carries
	 * nothing from one row to the next.
	 */
	private SpannableStringBuilder giftContentText;
	Context context;
	AppConfig session;
	/**
	 * Written by GiftRequestListener when a claim succeeds and read by GiftDialogListener to close
	 * that dialog; it stays null until the first successful claim.
	 */
	CommonDialog giftDialog;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	GiftFragment owner;

	public GiftListAdapter(Context context, int layoutId, List gifts, BaseFragment fragment) {
		super(fragment);
		// The fragment passed in must be a GiftFragment, or this cast throws ClassCastException.
		this.owner = (GiftFragment) fragment;
		this.context = context;
		this.layoutId = layoutId;
		this.gifts = gifts;
		this.inflater = LayoutInflater.from(context);
		this.session = AppConfig.getInstance();
		this.imageLoader = ImageLoader.getInstance();
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	/**
	 * Sets a row's claim state. An unclaimed gift hides the claimed icon and the number with
	 * INVISIBLE, which keeps their layout space, and labels the button to claim. A claimed gift
	 * shows both views, prints its giftNo and labels the button to copy. Both branches set every
	 * view, because rows are recycled.
	 */
	private void updateGiftView(ImageView canGetIcon, TextView numberText, String giftNo, Button actionButton, boolean canGet) {
		if (canGet) {
			canGetIcon.setVisibility(View.INVISIBLE);
			numberText.setVisibility(View.INVISIBLE);
			actionButton.setText("领取号码");
		} else {
			canGetIcon.setVisibility(View.VISIBLE);
			numberText.setVisibility(View.VISIBLE);
			numberText.setText("礼包码: " + giftNo);
			actionButton.setText("复制序列号");
		}
	}
	
	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			
			viewHolder = new GiftViewHolder(this);
			viewHolder.beginTimeText = (TextView) convertView.findViewById(R.id.begin_time);
			viewHolder.giftImage = (ImageView) convertView.findViewById(R.id.gift_image);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.gift_text);
			viewHolder.giftName = (TextView) convertView.findViewById(R.id.gift_name);
			viewHolder.actionButton = (Button) convertView.findViewById(R.id.gift_button);
			viewHolder.canGetIcon = (ImageView) convertView.findViewById(R.id.iv_gift_canget);
			viewHolder.numberText= (TextView) convertView.findViewById(R.id.tv_gift_number);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GiftViewHolder) convertView.getTag();
		}

		GameGiftItem item = ((GameGiftItem) this.gifts.get(position));
		imageLoader.displayImage(item.logo, viewHolder.giftImage, displayOptions);
		this.giftContentText = new SpannableStringBuilder("礼包内容：" + item.giftContent);
		// Colours only indices 0 to 5, the five-character label in front of the content, so the
		// gift content keeps the view's default colour.
		this.giftContentText.setSpan(new ForegroundColorSpan(Color.parseColor("#137edc")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		viewHolder.beginTimeText.setText("开始时间: " + item.startDate);
		viewHolder.giftName.setText(item.giftName);
		viewHolder.contentText.setText(giftContentText);
		updateGiftView(viewHolder.canGetIcon, viewHolder.numberText, item.giftNo, viewHolder.actionButton, item.canGet);
		// A new listener is attached on each bind, so a recycled button acts on the item it now
		// shows and not the one it showed before.
		viewHolder.actionButton.setOnClickListener(new GiftItemClickListener(this, item));

		return convertView;
	}

	final void showLoginDialog() {
		Dialog dialog = new Dialog(this.context, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_giftlogin);
		TextView tipsView = (TextView) dialog.findViewById(R.id.tv_dialog_tips);
		Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
		Button submitButton = (Button) dialog.findViewById(R.id.btn_submit);
		tipsView.setText("请登陆后领取礼包序列号");
		dialog.show();
		// Cancel only closes the prompt; submit opens the login screen and then closes it.
		cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
		submitButton.setOnClickListener(new LoginClickListener(this, dialog));
	}

	/**
	 * A single callback instance serves every claim request from this adapter.
	 */
	HttpCallback giftCallback = new GiftRequestListener(this);

	void requestGift(int gameGiftId) {
		HashMap parameters = new HashMap();
		parameters.put("userId", this.session.getUid());
		parameters.put("appId", this.session.getAppId());
		// The gift id is sent as a string, so 42 becomes "42", next to the session's user id and
		// app id.
		parameters.put("gameGiftId", gameGiftId + "");
		// Method code 10 must match the check in GiftRequestListener.onSuccess, or the
		// reply is only logged.
		HttpClient.request(this.context, 10, this.giftCallback, parameters);
	}
}
