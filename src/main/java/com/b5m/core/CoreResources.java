/*
 * Collects the library's resource ids into public static final fields under nested holder classes,
 * each field copying the same-named field of R. The lowercase holders (layout, id, anim, drawable)
 * mirror R's own nested class names, and the Res-suffixed holders group more entries of the same
 * kinds. Callers that read these fields need no import of R.
 */
package com.b5m.core;

/**
 * Names the core library's resources in com.b5m.core.R, grouped by the nested classes the core code
 * uses.
 */
public final class CoreResources {

	/**
	 * Reads R.layout like LayoutRes, but activity_container is listed only here and
	 * fragment_container only in LayoutRes, so look in both holders before adding a layout.
	 */
	public static final class layout {
		public static final int activity_container = R.layout.activity_container;
	}

	/**
	 * FragmentContainer is kept apart from the ids in IdRes, so it is reached only as
	 * CoreResources.id.FragmentContainer.
	 */
	public static final class id {
		public static final int FragmentContainer = R.id.FragmentContainer;
	}

	/**
	 * Both animation ids are read from R.anim, and this is the only holder for animations.
	 */
	public static final class anim {
		public static final int fade_in = R.anim.fade_in;
		public static final int right_out = R.anim.right_out;
	}

	/**
	 * banner_default_img is kept here, while the other drawables sit in DrawableRes.
	 */
	public static final class drawable {
		public static final int banner_default_img = R.drawable.banner_default_img;
	}

	/**
	 * A new layout entry goes here or in layout, using the same name as its field in R.layout so
	 * the two stay easy to match.
	 */
	public static final class LayoutRes {
		public static final int fragment_container = R.layout.fragment_container;
		public static final int webview_container_fragment = R.layout.webview_container_fragment;
		public static final int b5m_item_view_count = R.layout.b5m_item_view_count;
		public static final int b5m_item_view_div = R.layout.b5m_item_view_div;
		public static final int b5m_item_view_edittext = R.layout.b5m_item_view_edittext;
		public static final int b5m_item_view_image = R.layout.b5m_item_view_image;
		public static final int b5m_item_view_layout = R.layout.b5m_item_view_layout;
		public static final int customprogressdialog = R.layout.customprogressdialog;
		public static final int loading_anim = R.layout.loading_anim;
		public static final int navigator_bar = R.layout.navigator_bar;
		public static final int view_pull = R.layout.view_pull;
		public static final int view_viewpager = R.layout.view_viewpager;
	}

	/**
	 * Every value here is read from R.id. The names are copied exactly as they appear in R,
	 * including their mixed casing.
	 */
	public static final class IdRes {
		public static final int WebViewContainer = R.id.WebViewContainer;
		// title bar bound by WebPageManager
		public static final int logoView = R.id.logoView;
		/**
		 * Along with bar_title, rightButton and closeButton this continues the group named in the
		 * comment above.
		 */
		public static final int leftButton = R.id.leftButton;
		public static final int bar_title = R.id.bar_title;
		public static final int rightButton = R.id.rightButton;
		public static final int closeButton = R.id.closeButton;
		public static final int search_key_value = R.id.search_key_value;
		public static final int count = R.id.count;
		public static final int default_img = R.id.default_img;
		public static final int deteailContainer = R.id.deteailContainer;
		public static final int hangoutTvOne = R.id.hangoutTvOne;
		public static final int hangoutTvThree = R.id.hangoutTvThree;
		public static final int hangoutTvTwo = R.id.hangoutTvTwo;
		public static final int imageLayout = R.id.imageLayout;
		public static final int input_et = R.id.input_et;
		public static final int item_Content = R.id.item_Content;
		public static final int item_ImageView = R.id.item_ImageView;
		public static final int item_relative = R.id.item_relative;
		public static final int leftImageView = R.id.leftImageView;
		public static final int left_image = R.id.left_image;
		public static final int left_textview = R.id.left_textview;
		public static final int loadingImageView = R.id.loadingImageView;
		public static final int mViewPager = R.id.mViewPager;
		public static final int minus = R.id.minus;
		public static final int plus = R.id.plus;
		public static final int rightImageView = R.id.rightImageView;
		public static final int right_image = R.id.right_image;
		public static final int right_image_icon = R.id.right_image_icon;
		public static final int right_textview = R.id.right_textview;
		public static final int webview = R.id.webview;
		public static final int wrapview = R.id.wrapview;
	}

	/**
	 * Both style ids are read from R.style.
	 */
	public static final class StyleRes {
		public static final int dialog_style = R.style.dialog_style;
		public static final int CustomProgressDialog = R.style.CustomProgressDialog;
	}

	/**
	 * Read from R.drawable, the same source as the drawable holder above.
	 */
	public static final class DrawableRes {
		public static final int b5m_tag_bg = R.drawable.b5m_tag_bg;
		public static final int dropdown_anim_01 = R.drawable.dropdown_anim_01;
		public static final int dropdown_anim_02 = R.drawable.dropdown_anim_02;
		public static final int ic_swipe_indicator_white_18dp = R.drawable.ic_swipe_indicator_white_18dp;
	}

	/**
	 * Every value is read from R.color, and the field names match the R names exactly.
	 */
	public static final class ColorRes {
		public static final int b5m_tag_text = R.color.b5m_tag_text;
		public static final int color_666666 = R.color.color_666666;
		public static final int color_gray_2 = R.color.color_gray_2;
		public static final int default_bhp_color = R.color.default_bhp_color;
	}

	/**
	 * The int[] fields refer to the same array objects as R.styleable, since assigning an array
	 * copies only the reference. A change made through either name is seen through both.
	 */
	public static final class StyleableRes {
		/**
		 * ItemView_content through ItemView_rightEditImage are the entries that go with this
		 * array.
		 */
		public static final int[] ItemView = R.styleable.ItemView;
		public static final int ItemView_content = R.styleable.ItemView_content;
		public static final int ItemView_editTextHint = R.styleable.ItemView_editTextHint;
		public static final int ItemView_headImage = R.styleable.ItemView_headImage;
		public static final int ItemView_itemEditTextColor = R.styleable.ItemView_itemEditTextColor;
		public static final int ItemView_leftEditImage = R.styleable.ItemView_leftEditImage;
		public static final int ItemView_mTextColor = R.styleable.ItemView_mTextColor;
		public static final int ItemView_password = R.styleable.ItemView_password;
		public static final int ItemView_rightEditImage = R.styleable.ItemView_rightEditImage;
		/**
		 * The custom_ fields that follow are the entries that go with this array.
		 */
		public static final int[] custom = R.styleable.custom;
		public static final int custom_iconimageShow = R.styleable.custom_iconimageShow;
		public static final int custom_item_background = R.styleable.custom_item_background;
		public static final int custom_leftImage = R.styleable.custom_leftImage;
		public static final int custom_leftText = R.styleable.custom_leftText;
		public static final int custom_leftTextColor = R.styleable.custom_leftTextColor;
		public static final int custom_rightImage = R.styleable.custom_rightImage;
		public static final int custom_rightText = R.styleable.custom_rightText;
		public static final int custom_rightTextColor = R.styleable.custom_rightTextColor;
	}
}
