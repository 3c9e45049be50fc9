/*
 * Binds a list of AppItem entries to rows that show an app icon and a name. The constructor fixes
 * the row layout, the backing list and one shared set of image display options. getView inflates a
 * row only when no recycled view is passed in, and keeps its views in an AppListViewHolder stored
 * as the view tag. It then fills the icon and the name from the item at that position, so every
 * list entry must be an AppItem.
 */
package com.mimevel.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.bean.AppItem;
import com.mimevel.client.common.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	private Context context;
	private List apps;
	private int layoutId;
	private LayoutInflater inflater;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	public AppListAdapter(Context context, int layoutId, List apps) {
		this.context = context;
		this.layoutId = layoutId;
		this.apps = apps;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
		// Every row uses these options: ic_stub while loading, for an empty URI and on failure,
		// with memory and disk caching, and RGB_565 decoding at two bytes per pixel.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return this.apps.size();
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
		AppListViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new AppListViewHolder(this);
			convertView = inflater.inflate(layoutId, null);
			viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.iv_app_icon);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_app_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppListViewHolder) convertView.getTag();
		}
		// Both views are set on every call, recycled rows included, so a reused row never keeps
		// the previous item's icon or name.
		imageLoader.displayImage(((AppItem) this.apps.get(position)).logo, viewHolder.iconImage, displayOptions);
		viewHolder.nameText.setText(((AppItem) this.apps.get(position)).gameName);
		
		return convertView;
	}
}
