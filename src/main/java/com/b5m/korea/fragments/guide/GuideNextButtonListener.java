/*
 * Handles the last guide page's button by clearing the first-run flag and then opening the next
 * screen. GuideActivity gets the fragment's own arguments when they carry a non-empty
 * "AdvertItems" list; otherwise WapTabActivity opens, and the hosting activity always finishes so
 * back doesn't return to the guide.
 */
package com.b5m.korea.fragments.guide;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.korea.activity.GuideActivity;
import com.b5m.korea.activity.WapTabActivity;

import java.util.ArrayList;

class GuideNextButtonListener implements View.OnClickListener
{
	final GuideFragment3 fragment;

	GuideNextButtonListener(GuideFragment3 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		ArrayList adsItems = null;
		int size = 0;
		final Bundle bundle = fragment.getArguments();
		if(bundle != null)
		{
			adsItems = bundle.getParcelableArrayList("AdvertItems");
		}
		// The default of true treats a missing preference as a first launch; the flag is written
		// only while it is still true.
		final boolean firstTime = PrefsHelper.getBoolean2("FIRST_PREF", true);
		if(firstTime)
		{
			PrefsHelper.putBoolean("FIRST_PREF", false);
		}
		if(adsItems != null)
		{
			size = adsItems.size();
		}
		// A null bundle, a missing list and an empty list all leave size at 0 and fall through to
		// WapTabActivity.
		if(size > 0)
		{
			ActivityLauncher.startActivity(fragment.getActivity(), GuideActivity.class, bundle, false);
		}
		else
		{
			ActivityLauncher.startActivity(fragment.getActivity(), WapTabActivity.class);
		}
		fragment.getActivity().finish();
	}
}
