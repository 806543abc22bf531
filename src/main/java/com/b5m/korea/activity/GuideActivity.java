/*
 * Builds one GuideTourFragment per advert from the intent, each receiving its advert under the
 * "AdvertItem" key. It then appends a blank page and watches the pager, so landing on that page
 * calls openMainTabs.
 */
package com.b5m.korea.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.b5m.core.activity.BaseFragmentActivity;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.R;
import com.b5m.korea.fragments.GuideTourFragment;
import com.b5m.korea.modem.AdvertItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-page adverts: one page per advert item ("AdvertItems"); a tap opens the advert's link,
 * swiping past the last one goes to the main tabs.
 */
public class GuideActivity extends BaseFragmentActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	public void onViewsInitialized() {
		List<Fragment> pages = new ArrayList<Fragment>();
		ArrayList<AdvertItem> adverts = getIntent().getParcelableArrayListExtra("AdvertItems");
		// Without an "AdvertItems" extra, the pager holds only the blank page.
		if (adverts != null) {
			for (AdvertItem advert : adverts) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("AdvertItem", advert);
				GuideTourFragment page = new GuideTourFragment();
				page.setArguments(bundle);
				pages.add(page);
			}
		}
		// an empty page after the adverts: reaching it leaves for the main tabs
		pages.add(new Fragment());
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), pages));
		// The exit index is the last position: with 3 adverts the pages are 0 to 3, and page 3
		// opens the main tabs.
		pager.addOnPageChangeListener(new GuidePageListener(this, pages.size() - 1));
	}

	final void openMainTabs() {
		ActivityLauncher.launch(this, WapTabActivity.class);
		// Finishing keeps the guide off the back stack, so pressing back from the tabs does not
		// return here.
		finish();
	}
}
