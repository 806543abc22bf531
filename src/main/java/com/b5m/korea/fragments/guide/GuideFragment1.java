/*
 * Shows the first guide page and, once layout has run, slides the first image down into place from
 * above and then fades in the second. doInitViews only registers a layout listener, which passes
 * the two images here in that order.
 */
package com.b5m.korea.fragments.guide;

import android.view.View;
import android.view.ViewTreeObserver;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.korea.R;

public class GuideFragment1 extends BaseSupportFragment
{
	public void playEntranceAnimation(View... views)
	{
		// getBottom is zero before layout, so this must run from the layout listener; starting at
		// minus the bottom puts the view wholly above its parent's top.
		int bottom = views[0].getBottom();
		final ObjectAnimator image1Animation = ObjectAnimator.ofFloat(views[0], "translationY", new float[] { -bottom, 0 });
		final ObjectAnimator image2Animation = ObjectAnimator.ofFloat(views[1], "alpha", new float[] { 0, 1 });
		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(image1Animation).before(image2Animation);
		// AnimatorSet applies this duration to each child, so the slide and the fade each take 1.5
		// s, 3 s in all.
		animatorSet.setDuration(1500L);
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
