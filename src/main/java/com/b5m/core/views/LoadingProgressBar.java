/*
 * Draws a progress indicator as one bitmap, centred horizontally at the top, that alternates
 * between two animation frames as progress passes through tenths of the maximum. setMax and
 * setProgress store their own max and progress fields, and getMax and getProgress return those
 * fields. setProgress posts a redraw, and onDraw picks the frame from the stored values. The view
 * measures itself from whichever bitmap it currently holds.
 */
package com.b5m.core.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.b5m.core.CoreResources;

public class LoadingProgressBar extends ProgressBar{
	private Paint paint;
	private int max;
	private int progress;
	/**
	 * Starts as the first frame so onMeasure has a size before the first draw replaces it.
	 */
	private Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
			CoreResources.DrawableRes.dropdown_anim_01);
	public LoadingProgressBar(Context context) {
		this(context, null);
	}

	public LoadingProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
	}

	@Override
	public synchronized int getMax() {
		return max;
	}

	@Override
	public synchronized int getProgress() {
		return progress;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division, so with max 100 each band is 10 wide: progress 15 falls in the second
		// band and shows frame 02, and progress 25 shows frame 01. If max is below 10 the band is
		// 0, so progress 0 shows frame 01 and any positive progress up to max reaches the last
		// branch and shows frame 02.
		int progress_section = (max/10);
		if (progress <= progress_section) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					CoreResources.DrawableRes.dropdown_anim_01);
		}else if (progress > (progress_section) && progress <= (2*progress_section)) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					CoreResources.DrawableRes.dropdown_anim_02);
		}else if (progress > (2*progress_section) && progress <= (3*progress_section)) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					CoreResources.DrawableRes.dropdown_anim_01);
		}else if (progress > (3*progress_section) && progress <= (4*progress_section)) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					CoreResources.DrawableRes.dropdown_anim_02);
		}else if (progress > (4*progress_section) && progress <= (5*progress_section)) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					CoreResources.DrawableRes.dropdown_anim_01);
		}else if (progress > (5*progress_section) && progress <= (6*progress_section)) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					CoreResources.DrawableRes.dropdown_anim_02);
		}else if (progress > (6*progress_section) && progress <= (7*progress_section)) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					CoreResources.DrawableRes.dropdown_anim_01);
		}else if (progress > (7*progress_section) && progress <= (8*progress_section)) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					CoreResources.DrawableRes.dropdown_anim_02);
		}else if (progress > (8*progress_section) && progress <= (9*progress_section)) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					CoreResources.DrawableRes.dropdown_anim_01);
		}else if (progress > (9*progress_section) && progress <= max ) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					CoreResources.DrawableRes.dropdown_anim_02);
		}
		// Centres the frame horizontally: with a view width of 200 and a bitmap width of 40, left
		// is 80, and the top edge is always 0.
		int left = getWidth()/2 - bitmap.getWidth()/2;
		canvas.drawBitmap(bitmap,left,0, paint);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Both measure specs are ignored, and the size is that of the bitmap held at measure time.
		setMeasuredDimension(bitmap.getWidth(),bitmap.getHeight());
	}

	@Override
	public synchronized void setMax(int max) {
		// Negative values are rejected, and the new max takes effect at the next redraw.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	@Override
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Clamps overshoot to max, so with max 100, setProgress(150) stores 100.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			// postInvalidate can be called off the UI thread and schedules onDraw.
			postInvalidate();
		}
	}
}
