/*
 * Reuses the guide layout and pager adapter to show three fixed guide fragments. Only the last
 * page gets the intent's extras as its arguments. Unlike GuideActivity, no page-change listener is
 * set, so leaving this screen is up to that last page.
 */
package com.b5m.korea.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.b5m.core.activity.BaseFragmentActivity;
import com.b5m.korea.R;
import com.b5m.korea.fragments.guide.GuideFragment1;
import com.b5m.korea.fragments.guide.GuideFragment2;
import com.b5m.korea.fragments.guide.GuideFragment3;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run introduction: the three guide pages; the last one's button goes on to the adverts or
 * the main tabs.
 */
public class IntroduceActivity extends BaseFragmentActivity {

	@Override
	public int getLayoutId() {
		// Same layout as GuideActivity, so the pager is found by the shared guide_pager id.
		return R.layout.activity_guide;
	}

	@Override
	public void onViewsInitialized() {
		List<Fragment> pages = new ArrayList<Fragment>();
		pages.add(new GuideFragment1());
		pages.add(new GuideFragment2());
		GuideFragment3 lastPage = new GuideFragment3();
		// its button reads the advert items ("AdvertItems") given to this screen
		lastPage.setArguments(getIntent().getExtras());
		pages.add(lastPage);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), pages));
	}
}
