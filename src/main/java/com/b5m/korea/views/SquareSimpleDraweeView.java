/*
 * A SimpleDraweeView kept square, with a side equal to the width its parent allows.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class SquareSimpleDraweeView extends SimpleDraweeView {

	public SquareSimpleDraweeView(Context context) {
		super(context);
	}

	public SquareSimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with 0 takes the spec's size for EXACTLY or AT_MOST and 0 for
		// UNSPECIFIED, so an unconstrained width yields exact 0 for both specs.
		setMeasuredDimension(
				getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		int childWidthSize = getMeasuredWidth();
		getMeasuredHeight();

		// Use the width for both dimensions to keep the view square
		int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY); 
		super.onMeasure(childWidthMeasureSpec, childWidthMeasureSpec);
	}

}
