/*
 * Settings-style row that inflates a layout with a left image and text, a right text, a right
 * image and a right icon loaded from a URI. It configures each from the custom styleable and
 * exposes the child views as public fields. Elements other than the left text become visible only
 * when their attribute is set. After construction, setters change the texts and images, and
 * setIconImage loads the icon through ImageLoader.
 */
package com.b5m.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.CoreResources;
import com.b5m.core.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

public class ItemView extends RelativeLayout {

	public TextView rightTextView;
	public SimpleDraweeView rightIconImage;
	public ImageView rightImageView;
	public ImageView leftImageView;
	public TextView leftTextView;

	public ItemView(Context context) {
		super(context);
		initView(context, null);
	}

	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(CoreResources.LayoutRes.b5m_item_view_layout,
				this, true);
		TypedArray array = context.obtainStyledAttributes(attrs, CoreResources.StyleableRes.custom);
		int resourceId = array.getResourceId(CoreResources.StyleableRes.custom_leftImage, 0);
		leftImageView = (ImageView) findViewById(CoreResources.IdRes.leftImageView);
		if (resourceId > 0) {
			leftImageView.setVisibility(VISIBLE);
			leftImageView.setImageResource(resourceId);
		}
		int rightResourceId = array.getResourceId(CoreResources.StyleableRes.custom_rightImage, 0);
		rightImageView = (ImageView) findViewById(CoreResources.IdRes.rightImageView);
		if (rightResourceId > 0) {
			rightImageView.setVisibility(VISIBLE);
			// Applied as the view's background, not its image source; setRightIVSrc sets the
			// source separately.
			rightImageView.setBackgroundResource(rightResourceId);
		}

		String leftTv = array.getString(CoreResources.StyleableRes.custom_leftText);
		leftTextView = (TextView) findViewById(CoreResources.IdRes.left_textview);
		leftTextView.setText(leftTv);
		// The left text is always shown, even when no leftText attribute is given.
		leftTextView.setVisibility(VISIBLE);
		// Falls back to the color_666666 resource when leftTextColor is absent.
		leftTextView.setTextColor(array.getColor(CoreResources.StyleableRes.custom_leftTextColor,
				getResources().getColor(CoreResources.ColorRes.color_666666)));
		String rightTextString = array.getString(CoreResources.StyleableRes.custom_rightText);
		rightTextView = (TextView) findViewById(CoreResources.IdRes.right_textview);
		// The right text and its colour are applied only when the text is non-empty; otherwise the
		// view keeps the layout's visibility.
		if (!TextUtils.isEmpty(rightTextString)) {
			rightTextView.setText(rightTextString);
			rightTextView.setVisibility(VISIBLE);
			rightTextView.setTextColor(array
					.getColor(CoreResources.StyleableRes.custom_rightTextColor,
							getResources().getColor(CoreResources.ColorRes.color_666666)));
		}
		// The background goes on the inner item_relative view, not on this layout.
		int resId = array.getResourceId(CoreResources.StyleableRes.custom_item_background, 0);
		if (resId > 0) {
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(CoreResources.IdRes.item_relative);
			relativeLayout.setBackgroundResource(resId);
		}

		rightIconImage = (SimpleDraweeView) findViewById(CoreResources.IdRes.right_image_icon);
		boolean iconImageShow = array.getBoolean(
				CoreResources.StyleableRes.custom_iconimageShow, false);
		if (iconImageShow) {
			rightIconImage.setVisibility(VISIBLE);
		}
		// Releases the TypedArray after the last read; no attribute may be read from it after
		// this.
		array.recycle();
	}

	public String getLeftTVText() {
		return leftTextView.getText() + "";
	}

	public void setIconImage(String iconUrl) {

		Uri uri = Uri.parse(iconUrl);
		String scheme = uri.getScheme();
		if (TextUtils.isEmpty(scheme))
			iconUrl = "file://" + iconUrl;

		// scheme still holds the value parsed before the prefix was added, so a prefixed path
		// never matches here.
		if(TextUtils.equals("drawable",scheme)){
			Integer resId = Integer.parseInt(uri.getHost());
			ImageLoader.getInstance().loadResourceImage(rightIconImage,resId);
		}else{
			ImageLoader.getInstance().loadRoundedImage(rightIconImage, iconUrl);
		}

	}

	/**
	 * Unlike the XML path, this always makes the image visible, even when a resource was never
	 * set.
	 */
	public void setLeftImageView(int resourceId) {
		leftImageView.setVisibility(VISIBLE);
		leftImageView.setImageResource(resourceId);
	}

	public void setLeftTVText(CharSequence text) {
		leftTextView.setText(text);
	}

	public void setRightIVSrc(int resourceId) {
		rightImageView.setImageResource(resourceId);
	}

	public void setRightTVText(CharSequence text) {
		rightTextView.setText(text);
	}
}
