/*
 * Waits for a global layout of the first guide page so its images have measured positions, then
 * detaches itself and asks GuideFragment1 to play the entrance with both images, first image
 * first.
 */
package com.b5m.korea.fragments.guide;

import android.view.View;
import android.view.ViewTreeObserver;

class GuideImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final GuideFragment1 fragment;
	final View image1View;
	final View image2View;

	GuideImageLayoutListener(GuideFragment1 fragment, View image1View, View image2View)
	{
		this.fragment = fragment;
		this.image1View = image1View;
		this.image2View = image2View;
	}

	@Override
	public void onGlobalLayout()
	{
		// the entrance plays once, on the first layout
		image1View.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		fragment.playEntranceAnimation(image1View, image2View);
	}
}
