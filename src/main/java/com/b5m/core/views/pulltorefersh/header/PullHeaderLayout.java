/*
 * Pull-down header that uses the library's rotating loading layout unchanged. It adds public
 * setters so pages can replace the texts shown while pulling, once the pull passes the release
 * point, and while refreshing.
 */
package com.b5m.core.views.pulltorefersh.header;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.RotateLoadingLayout;

/**
 * The pull-down header of PullToRefreshWebView, whose texts the pages set.
 */
public class PullHeaderLayout extends RotateLoadingLayout {

	public PullHeaderLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
			TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
	}

	/**
	 * Each setter forwards straight to the library's matching label setter and adds no state of
	 * its own.
	 */
	public void setmPullLabel(CharSequence label) {
		setPullLabel(label);
	}

	public void setmReleaseLabel(CharSequence label) {
		setReleaseLabel(label);
	}

	public void setmRefreshingLabel(CharSequence label) {
		setRefreshingLabel(label);
	}
}
