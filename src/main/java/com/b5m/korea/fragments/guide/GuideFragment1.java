package com.b5m.korea.fragments.guide;

import android.view.View;
import android.view.ViewTreeObserver;

import com.a.a.c_2;
import com.a.a.k;
import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.korea.R;

public class GuideFragment1 extends BaseSupportFragment
{
	public void playEntranceAnimation(View... views)
	{
		int bottom = views[0].getBottom();
		final k image1Animation = k.a(views[0], "translationY", new float[] { -bottom, 0 });
		final k image2Animation = k.a(views[1], "alpha", new float[] { 0, 1 });
		final c_2 animatorSet = new c_2();
		animatorSet.a(image1Animation).b(image2Animation);
		animatorSet.a(1500L);
		animatorSet.start();
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_guide1;
	}

	@Override
	public void doInitViews(View view)
	{
		super.doInitViews(view);
		final View image1View = view.findViewById(R.id.fragment_guide1_image1);
		final View image2View = view.findViewById(R.id.fragment_guide1_image2);
		final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new GuideImageLayoutListener(this, image1View, image2View));
	}
}
