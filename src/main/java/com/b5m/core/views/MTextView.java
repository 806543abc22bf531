/*
 * Calls a listener once, on the first draw that happens after the view has a nonzero measured
 * height, before the text is drawn.
 */
package com.b5m.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class MTextView extends TextView {
	private int count = 0;
	public MTextView(Context context) {
		super(context);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// count stays 0 until the callback fires, so a listener set after earlier draws still gets
		// its one call, and draws with zero height are skipped.
		if (null != drawFinishListener && count == 0 && getMeasuredHeight()!=0) {
			Log.i("zytest", "count:"+count);
			drawFinishListener.onFinish();
			count++;
		}
		super.onDraw(canvas);
	}
	
	public interface OnDrawFinishListener {
		public void onFinish();
	}
	
	public OnDrawFinishListener drawFinishListener;
	
	public void setOnDrawFinshListener(OnDrawFinishListener drawFinishListener) {
		this.drawFinishListener = drawFinishListener;
	}
}
