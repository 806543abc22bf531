package com.b5m.core;

/**
 * Names the core library's resources in com.b5m.core.R, grouped by the nested classes the core code
 * uses.
 */
public final class CoreResources {

	public static final class layout {
		public static final int activity_container = R.layout.activity_container;
	}

	public static final class id {
		public static final int FragmentContainer = R.id.FragmentContainer;
	}

	public static final class anim {
		public static final int fade_in = R.anim.fade_in;
		public static final int right_out = R.anim.right_out;
	}

	public static final class drawable {
		public static final int banner_default_img = R.drawable.banner_default_img;
	}

	public static final class LayoutRes {
		public static final int fragment_container = R.layout.fragment_container;
		public static final int webview_container_fragment = R.layout.webview_container_fragment;
	}

	public static final class IdRes {
		public static final int WebViewContainer = R.id.WebViewContainer;
		// title bar bound by WebPageManager
		public static final int logoView = R.id.logoView;
		public static final int leftButton = R.id.leftButton;
		public static final int bar_title = R.id.bar_title;
		public static final int rightButton = R.id.rightButton;
		public static final int closeButton = R.id.closeButton;
		public static final int search_key_value = R.id.search_key_value;
	}

	public static final class StyleRes {
		public static final int dialog_style = R.style.dialog_style;
	}
}
