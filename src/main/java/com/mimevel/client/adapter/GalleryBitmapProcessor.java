package com.mimevel.client.adapter;

import android.graphics.Bitmap;

import com.mimevel.client.common.util.BitmapUtil;
import com.mimevel.client.transform.BitmapTransformation;

/**
 * Runs each loaded gallery bitmap through BitmapUtil.process before it is displayed.
 */
class GalleryBitmapProcessor implements BitmapTransformation {

	final HomeGalleryAdapter adapter;

	GalleryBitmapProcessor(HomeGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Bitmap transform(Bitmap bitmap) {
		return BitmapUtil.process(bitmap);
	}
}
