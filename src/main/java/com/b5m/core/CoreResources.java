package com.b5m.core;

/**
 * The core library's resource ids under the names its classes use; every field names the
 * matching com.b5m.core.R value.
 */
public final class CoreResources {

	public static final class layout {
	}

	public static final class id {
	}

	public static final class anim {
	}

	public static final class drawable {
	}

	public static final class LayoutRes {
		public static final int b5m_item_view_count = com.b5m.core.R.layout.b5m_item_view_count;
		public static final int b5m_item_view_div = com.b5m.core.R.layout.b5m_item_view_div;
		public static final int b5m_item_view_edittext = com.b5m.core.R.layout.b5m_item_view_edittext;
		public static final int b5m_item_view_image = com.b5m.core.R.layout.b5m_item_view_image;
		public static final int b5m_item_view_layout = com.b5m.core.R.layout.b5m_item_view_layout;
		public static final int customprogressdialog = com.b5m.core.R.layout.customprogressdialog;
		public static final int loading_anim = com.b5m.core.R.layout.loading_anim;
		public static final int navigator_bar = com.b5m.core.R.layout.navigator_bar;
		public static final int view_pull = com.b5m.core.R.layout.view_pull;
		public static final int view_viewpager = com.b5m.core.R.layout.view_viewpager;
	}

	public static final class IdRes {
		public static final int bar_title = com.b5m.core.R.id.bar_title;
		public static final int count = com.b5m.core.R.id.count;
		public static final int default_img = com.b5m.core.R.id.default_img;
		public static final int deteailContainer = com.b5m.core.R.id.deteailContainer;
		public static final int hangoutTvOne = com.b5m.core.R.id.hangoutTvOne;
		public static final int hangoutTvThree = com.b5m.core.R.id.hangoutTvThree;
		public static final int hangoutTvTwo = com.b5m.core.R.id.hangoutTvTwo;
		public static final int imageLayout = com.b5m.core.R.id.imageLayout;
		public static final int input_et = com.b5m.core.R.id.input_et;
		public static final int item_Content = com.b5m.core.R.id.item_Content;
		public static final int item_ImageView = com.b5m.core.R.id.item_ImageView;
		public static final int item_relative = com.b5m.core.R.id.item_relative;
		public static final int leftButton = com.b5m.core.R.id.leftButton;
		public static final int leftImageView = com.b5m.core.R.id.leftImageView;
		public static final int left_image = com.b5m.core.R.id.left_image;
		public static final int left_textview = com.b5m.core.R.id.left_textview;
		public static final int loadingImageView = com.b5m.core.R.id.loadingImageView;
		public static final int mViewPager = com.b5m.core.R.id.mViewPager;
		public static final int minus = com.b5m.core.R.id.minus;
		public static final int plus = com.b5m.core.R.id.plus;
		public static final int rightImageView = com.b5m.core.R.id.rightImageView;
		public static final int right_image = com.b5m.core.R.id.right_image;
		public static final int right_image_icon = com.b5m.core.R.id.right_image_icon;
		public static final int right_textview = com.b5m.core.R.id.right_textview;
		public static final int webview = com.b5m.core.R.id.webview;
		public static final int wrapview = com.b5m.core.R.id.wrapview;
	}

	public static final class DrawableRes {
		public static final int b5m_tag_bg = com.b5m.core.R.drawable.b5m_tag_bg;
		public static final int dropdown_anim_01 = com.b5m.core.R.drawable.dropdown_anim_01;
		public static final int dropdown_anim_02 = com.b5m.core.R.drawable.dropdown_anim_02;
		public static final int ic_swipe_indicator_white_18dp = com.b5m.core.R.drawable.ic_swipe_indicator_white_18dp;
	}

	public static final class ColorRes {
		public static final int b5m_tag_text = com.b5m.core.R.color.b5m_tag_text;
		public static final int color_666666 = com.b5m.core.R.color.color_666666;
		public static final int color_gray_2 = com.b5m.core.R.color.color_gray_2;
		public static final int default_bhp_color = com.b5m.core.R.color.default_bhp_color;
	}

	public static final class StyleRes {
		public static final int CustomProgressDialog = com.b5m.core.R.style.CustomProgressDialog;
	}

	public static final class StyleableRes {
		public static final int[] ItemView = com.b5m.core.R.styleable.ItemView;
		public static final int ItemView_content = com.b5m.core.R.styleable.ItemView_content;
		public static final int ItemView_editTextHint = com.b5m.core.R.styleable.ItemView_editTextHint;
		public static final int ItemView_headImage = com.b5m.core.R.styleable.ItemView_headImage;
		public static final int ItemView_itemEditTextColor = com.b5m.core.R.styleable.ItemView_itemEditTextColor;
		public static final int ItemView_leftEditImage = com.b5m.core.R.styleable.ItemView_leftEditImage;
		public static final int ItemView_mTextColor = com.b5m.core.R.styleable.ItemView_mTextColor;
		public static final int ItemView_password = com.b5m.core.R.styleable.ItemView_password;
		public static final int ItemView_rightEditImage = com.b5m.core.R.styleable.ItemView_rightEditImage;
		public static final int[] custom = com.b5m.core.R.styleable.custom;
		public static final int custom_iconimageShow = com.b5m.core.R.styleable.custom_iconimageShow;
		public static final int custom_item_background = com.b5m.core.R.styleable.custom_item_background;
		public static final int custom_leftImage = com.b5m.core.R.styleable.custom_leftImage;
		public static final int custom_leftText = com.b5m.core.R.styleable.custom_leftText;
		public static final int custom_leftTextColor = com.b5m.core.R.styleable.custom_leftTextColor;
		public static final int custom_rightImage = com.b5m.core.R.styleable.custom_rightImage;
		public static final int custom_rightText = com.b5m.core.R.styleable.custom_rightText;
		public static final int custom_rightTextColor = com.b5m.core.R.styleable.custom_rightTextColor;
	}
}
