/*
 * Shows the last guide page and, after the base class has set up the view, attaches a listener to
 * its button that leaves the guide and opens the next screen.
 */
package com.b5m.korea.fragments.guide;

import android.view.View;
import android.widget.Button;

import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.korea.R;

public class GuideFragment3 extends BaseSupportFragment
{
	private Button nextButton;

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_guide3;
	}

	@Override
	public void doInitViews(View view)
	{
		super.doInitViews(view);
		nextButton = (Button) view.findViewById(R.id.fragment_guide3_btn);
		nextButton.setOnClickListener(new GuideNextButtonListener(this));
	}
}
