package com.mimevel.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder 
 */
class AppViewHolder2 {
	/**
	 * Cached icon and name views of one app row.
	 */
	public ImageView iconImage;
	public TextView nameText;
	final AppListAdapter adapter;

	AppViewHolder2(AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
