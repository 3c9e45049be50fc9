/*
 * Supplies the home gallery with one image view per HomeGalleryInfo. It loads each imgUrl with
 * options that show gallery_icon as the placeholder and pass every decoded bitmap through
 * GalleryBitmapProcessor.
 */
package com.mimevel.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mimevel.client.R;
import com.mimevel.client.bean.HomeGalleryInfo;
import com.mimevel.client.common.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.List;

public class HomeGalleryAdapter extends BaseAdapter {

	public HomeGalleryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// This reads displayCallback, whose field initializer has already run, because instance
		// initializers execute before the constructor body.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.gallery_icon).showImageForEmptyUri(R.drawable.gallery_icon)
				.showImageOnFail(R.drawable.gallery_icon).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.postProcessor(this.displayCallback).build();
		this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return this.items.size() < 0 ? 5 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// The boxed position itself serves as the item, and the position also serves as its id.
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call builds a fresh ImageView with 200 by 120 Gallery layout params, whatever
		// convertView holds.
		ImageView i = new ImageView(this.context);
		this.imageLoader.displayImage(((HomeGalleryInfo) this.items.get(position)).imgUrl,
				i, this.displayOptions);
		i.setLayoutParams(new Gallery.LayoutParams(200, 120));
		return i;
	}

	List items;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	private Context context;
	private BitmapProcessor displayCallback = new GalleryBitmapProcessor(
			this);
}
