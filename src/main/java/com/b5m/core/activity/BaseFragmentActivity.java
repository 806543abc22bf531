/*
 * Base activity on the support FragmentActivity. In onCreate it inflates the subclass's layout as
 * the content view, then calls doInitViews and onViewsInitialized in that order. It also reads the
 * theme's activity-close animations, which finish replays. Pause and resume are reported to
 * B5MDataTracker under pageName, which defaults to the class's full name.
 */
package com.b5m.core.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.b5m.core.commons.B5MDataTracker;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragmentActivity extends FragmentActivity {

	private int activityCloseEnterAnimation;
	private int activityCloseExitAnimation;
	
	/**
	 * 页面名称
	 */
	protected String pageName;
	
	/**
	 * Called in onCreate before any views exist, so the value must not depend on view state.
	 */
	public abstract int getLayoutId();

	public void doInitViews(View parent){};

	public void onViewsInitialized(){};
	
	public BaseFragmentActivity() {
		pageName = getClass().getName();
	}
	
	@Override
	public void finish() {
		super.finish();
		// These are the animations read at the end of onCreate. If finish runs before then, both
		// are 0, which means no animation.
		overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This inflation becomes the content view and is passed to doInitViews.
		View root = getLayoutInflater().inflate(getLayoutId(), null);

		setContentView(root);
		doInitViews(root);
		onViewsInitialized();
		MobclickAgent.openActivityDurationTrack(true);
		
		// This is a two-step lookup: windowAnimationStyle gives a style resource, and that style
		// holds the close enter and exit animations. A missing entry gives 0.
		TypedArray a = getTheme().obtainStyledAttributes(new int[]{ 
                android.R.attr.windowAnimationStyle
        });

        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();

        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[] {
                        android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation }
        );

        // Index 0 and 1 follow the order of the attribute array passed above.
        this.activityCloseEnterAnimation = a.getResourceId(0, 0);
        this.activityCloseExitAnimation = a.getResourceId(1, 0);
        a.recycle();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		B5MDataTracker.onPause(this, pageName);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		B5MDataTracker.onResume(this, pageName);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
