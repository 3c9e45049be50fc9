/*
 * Post-processor for gallery images: HomeGalleryAdapter registers it in its display options, and
 * each decoded bitmap goes through BitmapUtil.process before it is shown.
 */
package com.mimevel.client.adapter;

import android.graphics.Bitmap;

import com.mimevel.client.common.util.BitmapUtil;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class GalleryBitmapProcessor implements BitmapProcessor {

	final HomeGalleryAdapter adapter;

	GalleryBitmapProcessor(HomeGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		return BitmapUtil.process(bitmap);
	}
}
