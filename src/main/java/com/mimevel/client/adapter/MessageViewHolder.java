/*
 * Caches the read-state images, title and date of one message row, so recycled rows skip their
 * view lookups.
 */
package com.mimevel.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	ImageView readStatusBackground;
	ImageView readStatusIcon;
	TextView titleText;
	TextView dateText;
	final MessageAdapter adapter;

	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
}
