/*
 * Draws one circle per page of a bound ViewPager, plus a filled circle marking the current page.
 * setViewPager makes this view the pager's page-change listener. Each callback updates the page
 * fields, redraws, and is then passed to an optional listener set through setOnPageChangeListener.
 * Without snap the fill slides with the scroll offset from onPageScrolled; with snap it jumps only
 * in onPageSelected. Colors, stroke width, radius and snap come from style attributes, falling
 * back to resource defaults.
 */
package com.mimevel.client.viewpager;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mimevel.client.R;

public class CirclePageIndicator extends View implements ViewPagerIndicator {

	/**
	 * Fraction of the way from currentPage toward the next page, as reported by onPageScrolled.
	 */
	private float positionOffset;
	/**
	 * Page the fill is drawn at when snap is on; it is set only in onPageSelected.
	 */
	private int selectedPage;
	private float radius;
	/**
	 * Optional listener that receives every pager callback after this view has handled it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int currentPage;
	private int scrollState;
	private boolean centered;
	private boolean snap;
	private ViewPager viewPager;
	private int orientation;
	private final Paint pagePaint;
	private final Paint strokePaint;
	private final Paint fillPaint;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// In the layout editor no resources are read, so radius stays 0 and the paints keep their
		// defaults.
		if (isInEditMode())
			return;

		// Load defaults from resources
		final Resources res = getResources();
		final int defaultPageColor = res
				.getColor(R.color.default_circle_indicator_page_color);
		final int defaultFillColor = res
				.getColor(R.color.default_circle_indicator_fill_color);
		final int defaultStrokeColor = res
				.getColor(R.color.default_circle_indicator_stroke_color);
		final float defaultStrokeWidth = res
				.getDimension(R.dimen.default_circle_indicator_stroke_width);
		final float defaultRadius = res
				.getDimension(R.dimen.default_circle_indicator_radius);
		final boolean defaultSnap = res
				.getBoolean(R.bool.default_circle_indicator_snap);

		// Retrieve styles attributes
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CirclePageIndicator, defStyle, 0);

		int color = a.getColor(R.styleable.CirclePageIndicator_pageColor, defaultPageColor);
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(color);

		color = a.getColor(R.styleable.CirclePageIndicator_strokeColor, defaultStrokeColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(color);
		// A stroke width of 0 or less turns off the outline circles in onDraw.
		strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, defaultStrokeWidth));

		color = a.getColor(R.styleable.CirclePageIndicator_fillColor, defaultFillColor);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(color);

		radius = a.getDimension(R.styleable.CirclePageIndicator_radius, defaultRadius);

		snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, defaultSnap);

		// Returns the TypedArray to the system pool; it must not be read after this.
		a.recycle();
	}

	/**
	 * Worked example with 4 pages, radius 5 and no padding: 4 * 2 * 5 + 3 * 5 + 1 = 56 px, which
	 * is four diameters, three radius-wide gaps and one spare pixel. With no pager bound it
	 * returns the spec size as is.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);

		if (specMode == View.MeasureSpec.EXACTLY || viewPager == null) {
			// We were told how big to be
			result = specSize;
		} else {
			// Calculate the width according the views count
			int count = viewPager.getAdapter().getCount();
			result = (int) (getPaddingLeft() + getPaddingRight()
					+ (count * 2 * radius) + (count - 1) * radius + 1);
			// Respect AT_MOST value if that was what is called for by
			// measureSpec
			if (specMode == View.MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Height is one diameter plus vertical padding plus 1; for example, radius 5 with no padding
	 * gives 11 px.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);

		if (specMode == View.MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Measure the height
			result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
			// Respect AT_MOST value if that was what is called for by
			// measureSpec
			if (specMode == View.MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	public void onPageSelected(int position) {
		// With snap, or while the pager is idle, the selection moves at once. During a drag
		// without snap, onPageScrolled already moves currentPage.
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			selectedPage = position;
			invalidate();
		}

		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// position is the page at the leading edge and positionOffset is its fraction toward the
		// next page, so the fill follows the finger.
		currentPage = position;
		this.positionOffset = positionOffset;
		invalidate();

		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	/**
	 * Stores the scroll state that gates selection updates in onPageSelected.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;

		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (viewPager == null) {
			return;
		}
		final int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}

		// If pages were removed and currentPage is past the end, the pager moves to the last page
		// and drawing waits for the invalidate that setCurrentItem triggers.
		if (currentPage >= count) {
			setCurrentItem(count - 1);
			return;
		}

		// Sizes along the row of circles and across it
		int longSize;
		int longPaddingBefore;
		int longPaddingAfter;
		int shortPaddingBefore;
		if (orientation == LinearLayout.HORIZONTAL) {
			longSize = getWidth();
			longPaddingBefore = getPaddingLeft();
			longPaddingAfter = getPaddingRight();
			shortPaddingBefore = getPaddingTop();
		} else {
			longSize = getHeight();
			longPaddingBefore = getPaddingTop();
			longPaddingAfter = getPaddingBottom();
			shortPaddingBefore = getPaddingLeft();
		}

		// Circle centres are 3 radii apart: one diameter plus a one-radius gap.
		final float threeRadius = this.radius * 3.0f;
		final float shortOffset = this.radius + shortPaddingBefore;
		// Centring example with width 200, no padding, 4 pages and radius 5: 5 + 100 - 4 * 15 / 2
		// = 75 for the first centre.
		float longOffset = longPaddingBefore + this.radius;
		// Centered circles align in center of the given page space
		if (centered)
			longOffset += (longSize - longPaddingBefore - longPaddingAfter) / 2.0f
					- count * threeRadius / 2.0f;

		// Draw stroked circles
		float radius = this.radius;
		// The page fill shrinks by half the stroke width, so it ends where the outline, centred on
		// the full radius, begins on the inside.
		if (strokePaint.getStrokeWidth() > 0.0f)
			radius -= strokePaint.getStrokeWidth() / 2.0f;

		for (int iLoop = 0; iLoop < count; ++iLoop) {
			float drawLong = iLoop * threeRadius + longOffset;
			float xPos;
			float yPos;
			if (orientation == LinearLayout.HORIZONTAL) {
				xPos = drawLong;
				yPos = shortOffset;
			} else {
				xPos = shortOffset;
				yPos = drawLong;
			}
			// A fully transparent page color skips the fill calls; radius differs from this.radius
			// only when a stroke width is set.
			if (pagePaint.getAlpha() > 0)
				canvas.drawCircle(xPos, yPos, radius, pagePaint);
			if (radius != this.radius)
				canvas.drawCircle(xPos, yPos, this.radius, strokePaint);
		}

		// Draw the filled circle
		float dLong = (snap ? selectedPage : currentPage) * threeRadius;
		if (!snap)
			dLong += this.positionOffset * threeRadius;
		float fillX;
		float fillY;
		if (orientation == LinearLayout.HORIZONTAL) {
			fillX = longOffset + dLong;
			fillY = shortOffset;
		} else {
			fillX = shortOffset;
			fillY = longOffset + dLong;
		}
		canvas.drawCircle(fillX, fillY, this.radius, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// In vertical layout the long measure applies to height and the short one to width.
		if (orientation == LinearLayout.HORIZONTAL) {
			setMeasuredDimension(measureWidth(widthMeasureSpec),
					measureHeight(heightMeasureSpec));
		} else {
			setMeasuredDimension(measureHeight(widthMeasureSpec),
					measureWidth(heightMeasureSpec));
		}
	}

	/**
	 * Throws until setViewPager has bound a pager; otherwise it moves the pager and the fill
	 * together.
	 */
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException(
					"ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}


	@Override
	public void setViewPager(ViewPager view) {
		// Rebinding the same pager does nothing. A new pager first clears the old pager's
		// listener, and it must already have an adapter because measure and draw read its count.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		viewPager = view;
		// ViewPager holds one listener through this call, so other code should register through
		// this view's setOnPageChangeListener to keep getting callbacks.
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

}
