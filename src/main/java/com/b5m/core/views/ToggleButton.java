/*
 * Draws a rounded switch from position, a value from 0 (off) to 1 (on) set through
 * setSpringPosition. A Rebound spring drives that value, and the spring and click listeners are
 * attached in the constructor. setToggled moves the spring's end to the side opposite opened.
 * setToggleOn and setToggleOff set opened and place the spring at its end at once.
 */
package com.b5m.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * On/off switch whose knob slides on a spring. A tap flips it; the listener hears the new state
 * when the spring takes its new end. setToggleOn/setToggleOff set the state without telling the
 * listener.
 */
public class ToggleButton extends View {

	public interface OnToggleChangeListener {
		void onToggleChanged(boolean on);
	}

	private static final int ON_COLOR = 0xFF4EBB7F;
	private static final int OFF_COLOR = 0xFFDADBDA;
	private static final int KNOB_COLOR = Color.WHITE;

	/**
	 * Whether a tap animates the knob; a tap passes it to setToggled.
	 */
	boolean toggled = true;
	/**
	 * The on/off state; setToggled reads it to choose where to move but does not change it.
	 */
	boolean opened = false;
	OnToggleChangeListener listener;
	private Spring spring;
	private double position;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		spring = SpringSystem.create().createSpring();
		spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
		spring.addListener(new ToggleSpringListener(this));
		setOnClickListener(new ToggleClickListener(this));
	}

	public void setOnToggleChangeListener(OnToggleChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Flips the switch, sliding the knob when animate is true and jumping otherwise.
	 */
	public void setToggled(boolean animate) {
		// Targets the side opposite opened: off goes to 1, on goes to 0.
		double end = opened ? 0 : 1;
		spring.setEndValue(end);
		if (!animate) {
			// Without animation the spring jumps straight to the end.
			spring.setCurrentValue(end);
		}
	}

	public void setToggleOn() {
		opened = true;
		// true puts the spring at rest at 1, with its end value there too, so no slide runs.
		spring.setCurrentValue(1, true);
	}

	public void setToggleOff() {
		opened = false;
		spring.setCurrentValue(0, true);
	}

	/**
	 * 0 is off, 1 is on; values between are frames of the slide.
	 */
	public void setSpringPosition(double value) {
		// Clamped to 0..1 so a spring swinging past its end never draws the knob outside the
		// track.
		this.position = Math.max(0, Math.min(1, value));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 50 x 30 dp unless the parent's specs say otherwise.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float radius = h / 2;
		// Outline width is h/15 but at least 1 px; at h 30 it is 2.
		float border = Math.max(1, h / 15);
		float p = (float) position;

		// track: grey when off, green when on
		paint.setColor(blend(OFF_COLOR, ON_COLOR, p));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);

		// the white inside of the off track shrinks away as the switch turns on
		float inset = border + (h / 2 - border) * p;
		if (inset < h / 2) {
			paint.setColor(KNOB_COLOR);
			rect.set(inset, inset, w - inset, h - inset);
			canvas.drawRoundRect(rect, radius - inset, radius - inset, paint);
		}

		// The knob centre slides from radius to w minus radius, so the knob touches each end.
		float cx = radius + (w - 2 * radius) * p;
		paint.setColor(blend(OFF_COLOR, ON_COLOR, p));
		// A coloured disc under a white one a border smaller draws the knob with an outline in the
		// track colour.
		canvas.drawCircle(cx, radius, radius, paint);
		paint.setColor(KNOB_COLOR);
		canvas.drawCircle(cx, radius, radius - border, paint);
	}

	private static int blend(int from, int to, float fraction) {
		// Mixes each channel linearly, so a channel going from 200 to 100 gives 150 at fraction
		// 0.5. Alpha is dropped, so the result is opaque.
		return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
				(int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
				(int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
	}
}
