/*
 * A HorizontalScrollView whose flings start at a hundredth of the requested velocity.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.b5m.korea.utils.Logger;

public class SlowHorizontalScrollView extends HorizontalScrollView {

	public SlowHorizontalScrollView(Context context) {
		super(context);
	}

	public SlowHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlowHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void fling(int velocityX) {
		Logger.d("SlowHorizontalScrollView() : velocityX = "+velocityX);
		// Integer division: a velocity of 5000 becomes 50, and any velocity below 100 in magnitude
		// becomes 0.
		super.fling(velocityX/100);
	}

}
