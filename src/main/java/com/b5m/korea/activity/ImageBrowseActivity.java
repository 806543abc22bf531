/*
 * Fills a ViewPager built in code from the intent's "images" string array, with createPagerAdapter
 * as the hook that turns those paths into pages, then jumps to the requested page.
 */
package com.b5m.korea.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.b5m.korea.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Full-screen pager over the "images" extra, opened at the "position" extra.
 */
public class ImageBrowseActivity extends Activity {

	/**
	 * Protected so subclasses can reach the pager set up in onCreate.
	 */
	protected ViewPager viewPager;

	/**
	 * One page per image URL; subclasses page other sources, such as local files.
	 */
	protected PagerAdapter createPagerAdapter(Context context, ArrayList<String> paths) {
		BannerAdapter adapter = new BannerAdapter(context);
		adapter.setBanners(paths);
		return adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewPager = new ViewPager(this);
		setContentView(viewPager);
		// The "images" extra is required; its array is copied into a mutable ArrayList for the
		// adapter.
		ArrayList<String> images = new ArrayList<String>(Arrays.asList(getIntent().getStringArrayExtra("images")));
		viewPager.setAdapter(createPagerAdapter(this, images));
		// Without a "position" extra, the pager opens on the first image, index 0.
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
