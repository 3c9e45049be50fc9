/*
 * Fragment that shows one image from a URL, loaded by ImageLoader.getInstance() and centred in a
 * full-size LinearLayout. newInstance fills the fields directly. onSaveInstanceState stores the
 * URL and type, and onCreate reads them back when the system recreates the fragment; position is
 * not saved.
 */
package com.mimevel.client.viewpager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimevel.client.R;
import com.mimevel.client.common.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class GalleryImageFragment extends Fragment {

	private String imageUrl;
	private int position;
	private String imageType;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	public static GalleryImageFragment newInstance(String imageUrl,
			int position, String type) {
		GalleryImageFragment f = new GalleryImageFragment();
		f.imageUrl = imageUrl;
		f.position = position;
		f.imageType = type;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// imageLoader and displayOptions are set in onCreate(Bundle), which must have run before
		// this view is built.
		ImageView imageView = new ImageView(getActivity());
		imageLoader.displayImage(imageUrl, imageView,
				displayOptions);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// FIT_XY stretches the image to the view bounds. "gallery" fills the parent and "appinfo"
		// wraps the image; any other type gets LinearLayout's default params when added.
		if ("gallery".equals(imageType)) {
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		} else if ("appinfo".equals(imageType)) {
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(imageView);
		return linearLayout;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a fragment the system makes anew takes the url and type from the state saved below
		if (savedInstanceState != null) {
			imageUrl = savedInstanceState.getString("url");
			imageType = savedInstanceState.getString("type");
		}
		// Loading, an empty URI and a failure all show the ic_stub drawable. Results are cached in
		// memory and on disk and decoded as RGB_565, at 2 bytes per pixel with no alpha.
		displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub)
			.showImageForEmptyUri(R.drawable.ic_stub)
			.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// These keys must match the ones read back in onCreate.
		savedInstanceState.putString("url", imageUrl);
		savedInstanceState.putString("type", imageType);
	}

}
