/*
 * Caches the icon and name views of one app row, so a recycled row skips its findViewById lookups.
 */
package com.mimevel.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder 
 */
class AppListViewHolder {
	public ImageView iconImage;
	public TextView nameText;
	final AppListAdapter adapter;

	AppListViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
