/*
 * Draws the standard bar first, then overlays the progress as a whole percentage centred on it in
 * a black, anti-aliased 12-unit font. The two-argument constructor supplies the horizontal style,
 * so a bar inflated from layout XML is horizontal.
 */
package com.mimevel.client.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with its percentage, e.g. "42%", drawn in the middle.
 */
public class TextProgressBar extends ProgressBar {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect textBounds = new Rect();

	public TextProgressBar(Context context) {
		this(context, null);
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.setColor(Color.BLACK);
		// scaledDensity follows the user's font-size setting, so the text is 12 sp.
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division truncates: progress 427 with max 1000 gives 42700 / 1000 = 42, shown as
		// "42%".
		String text = getProgress() * 100 / getMax() + "%";
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		// The text starts half its width left of centre, and its baseline sits half the text
		// height below the middle, e.g. height 40 and text height 10 give y = 25.
		canvas.drawText(text, (getWidth() - textBounds.width()) / 2,
				(getHeight() + textBounds.height()) / 2, textPaint);
	}
}
