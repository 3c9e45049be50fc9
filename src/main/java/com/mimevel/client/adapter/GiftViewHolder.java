/*
 * Caches the seven views of one gift row; they are found once when the row is inflated and reused
 * while the row is recycled.
 */
package com.mimevel.client.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class GiftViewHolder {
	public TextView beginTimeText;
	public ImageView giftImage;
	public TextView contentText;
	public TextView giftName;
	public Button actionButton;
	public ImageView canGetIcon;
	public TextView numberText;
	final GiftListAdapter adapter;

	GiftViewHolder(GiftListAdapter adapter) {
		this.adapter = adapter;
	}
}
