/*
 * Compound counter widget that inflates a layout with plus and minus images around a count label.
 * It holds curCount together with the bounds minCount and maxCount, which default to 1 and 10 with
 * the count starting at 1. Clicks are handled by separate listener objects built with this view,
 * and the setters keep the label and curCount in step.
 */
package com.b5m.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.CoreResources;

public class CountView extends LinearLayout {
	TextView countText;
	int maxCount = 10;
	int minCount = 1;
	int curCount = 1;
	private ImageView plusButton;
	private ImageView minusButton;
	/**
	 * Field initialisers run before the constructor body, so both listeners already exist when
	 * initView attaches them.
	 */
	private View.OnClickListener plusListener = new IncrementClickListener(this);
	private View.OnClickListener minusListener = new DecrementClickListener(this);

	public CountView(Context context) {
		super(context);
		initView(context, null);
	}

	public CountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public CountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(CoreResources.LayoutRes.b5m_item_view_count, this, true);
		plusButton = (ImageView) findViewById(CoreResources.IdRes.plus);
		plusButton.setOnClickListener(plusListener);
		countText = (TextView) findViewById(CoreResources.IdRes.count);
		minusButton = (ImageView) findViewById(CoreResources.IdRes.minus);
		minusButton.setOnClickListener(minusListener);

	}

	public int getCurCount() {
		return curCount;
	}

	/**
	 * Stores the value as given, without checking it against minCount or maxCount, and shows it.
	 */
	public void setCurCount(int curCount) {
		this.curCount = curCount;
		countText.setText(curCount + "");
	}

	/**
	 * Lowering the max below the current count pulls the count down to it, e.g. a count of 8 with
	 * max set to 5 shows 5. Raising the max leaves the count unchanged.
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		if (curCount > maxCount) {
			countText.setText(maxCount + "");
			curCount = maxCount;
		}
	}

	/**
	 * Raising the min above the current count lifts the count to it, e.g. a count of 1 with min
	 * set to 3 shows 3.
	 */
	public void setMinCount(int minCount) {
		this.minCount = minCount;
		if (curCount < minCount) {
			countText.setText(minCount + "");
			curCount = minCount;
		}
	}
}
