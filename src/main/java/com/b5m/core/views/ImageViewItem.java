/*
 * Compound row that inflates a layout with an image and a text. It fills them from the headImage,
 * content and mTextColor attributes of the ItemView styleable.
 */
package com.b5m.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.CoreResources;

public class ImageViewItem extends RelativeLayout {

	private TextView itemContent;
	private ImageView itemImage;

	public ImageViewItem(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public ImageViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public ImageViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(getContext()).inflate(CoreResources.LayoutRes.b5m_item_view_image, this, true);
		TypedArray array = context.obtainStyledAttributes(attrs,
				CoreResources.StyleableRes.ItemView, defStyle, 0);

		itemImage = (ImageView) findViewById(CoreResources.IdRes.item_ImageView);

		itemContent = (TextView) findViewById(CoreResources.IdRes.item_Content);
		// 0 means no headImage was given, so the layout's default image stays.
		int resourceId = array.getResourceId(CoreResources.StyleableRes.ItemView_headImage, 0);
		if (resourceId > 0) {
			itemImage.setImageResource(resourceId);
		}
		// A missing content attribute yields null, which leaves the text empty.
		itemContent.setText(array.getString(CoreResources.StyleableRes.ItemView_content));


		// A colour of 0 is read as unset and skipped, so the layout's text colour remains.
		int textColor = array.getColor(CoreResources.StyleableRes.ItemView_mTextColor, 0);
		if (textColor != 0) {
			itemContent.setTextColor(textColor);
		}

	}
}
