/*
 * Adapts the parent's PageTouchListener callback to an OnGalleryClickListener. Registering a
 * gallery listener also registers this pager as its own PageTouchListener, so each single tap
 * reaches onGalleryClick through onTouch.
 */
package com.mimevel.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ad pager: AppDetailViewPager's tap detection, reported to an OnGalleryClickListener.
 */
public class PicViewPager extends AppDetailViewPager implements PageTouchListener {

	private OnGalleryClickListener galleryClickListener;

	public PicViewPager(Context context) {
		super(context);
	}

	public PicViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTouchListener(OnGalleryClickListener galleryClickListener) {
		this.galleryClickListener = galleryClickListener;
		// this is a PageTouchListener, not an OnGalleryClickListener, so this call resolves to the
		// parent's overload and does not recurse.
		setOnSingleTouchListener(this);
	}

	@Override
	public void onTouch() {
		galleryClickListener.onGalleryClick();
	}
}
