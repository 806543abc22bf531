package com.b5m.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.b5m.core.commons.DisplayUtils;

public class DrawLineView extends RelativeLayout {
	public DrawLineView(Context context) {
		super(context);
		// a layout draws nothing of its own unless told to, and onDraw draws the line
		setWillNotDraw(false);
	}

	public DrawLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public DrawLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3.0f);
		paint.setColor(Color.LTGRAY);
		paint.setAntiAlias(true);
		paint.setShadowLayer(5.0f, 0.0f, 3.f, Color.LTGRAY);

		// shadowed gray line along the bottom edge
		canvas.drawLine(0, getMeasuredHeight(), DisplayUtils.getScreenWidth(), getMeasuredHeight(), paint);
	}
}
