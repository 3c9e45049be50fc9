package com.mimevel.client.common;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's image loader: Universal Image Loader's singleton, configured from a Context.
 * Downloads and decoding run on the loader's threads; the bitmap is set on the main thread.
 */
public class ImageLoader {

	private static ImageLoader instance;

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	private ImageLoader() {
	}

	/**
	 * Only the first call configures the loader; later calls, with any context, return at once.
	 */
	public synchronized void init(Context context) {
		if (!loader().isInited()) {
			loader().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	/**
	 * A recycled ImageView is fine: only the last url asked for it is shown.
	 */
	public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
		loader().displayImage(url, imageView, options);
	}

	private static com.nostra13.universalimageloader.core.ImageLoader loader() {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}
}
