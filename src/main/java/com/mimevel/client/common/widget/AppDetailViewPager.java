package com.mimevel.client.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that reports a single tap (down and up within the touch slop) to its
 * PageTouchListener. While the finger drags, the scrolling parent may not take the gesture.
 */
public class AppDetailViewPager extends ViewPager {

	private PageTouchListener touchListener;
	private final int touchSlop;
	private float downX;
	private float downY;

	public AppDetailViewPager(Context context) {
		this(context, null);
	}

	public AppDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(PageTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	/**
	 * Sees every event, also those a page consumes.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(ev.getX() - downX) <= touchSlop
					&& Math.abs(ev.getY() - downY) <= touchSlop && touchListener != null) {
				touchListener.onTouch();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
