/*
 * Compound input row that inflates a layout holding an EditText with optional left and right
 * images. It then applies ItemView styleable attributes from XML to set the images, hint, text
 * colour and password mode. After construction, callers read or change the text through
 * getEditText, setEditText and setInputType, or take the EditText itself.
 */
package com.b5m.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b5m.core.CoreResources;

public class EditTextItem extends LinearLayout {

	private ImageView leftImage, rightImage;
	private EditText inputEditText;

	public EditTextItem(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public EditTextItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public EditTextItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {

		LayoutInflater.from(getContext()).inflate(CoreResources.LayoutRes.b5m_item_view_edittext, this, true);
		TypedArray array = context.obtainStyledAttributes(attrs,
				CoreResources.StyleableRes.ItemView, defStyle, 0);

		leftImage = (ImageView) findViewById(CoreResources.IdRes.left_image);
		rightImage = (ImageView) findViewById(CoreResources.IdRes.right_image);
		inputEditText = (EditText) findViewById(CoreResources.IdRes.input_et);

		// A resource id of 0 means the attribute is absent, so the image keeps the visibility the
		// layout gives it.
		int leftResourceId = array.getResourceId(CoreResources.StyleableRes.ItemView_leftEditImage, 0);
		if (leftResourceId > 0) {
			leftImage.setImageResource(leftResourceId);
			leftImage.setVisibility(VISIBLE);
		}
		int rightResourceId = array.getResourceId(CoreResources.StyleableRes.ItemView_rightEditImage, 0);
		if (rightResourceId > 0) {
			rightImage.setImageResource(rightResourceId);
			rightImage.setVisibility(VISIBLE);
		}

		// A missing hint attribute yields null, which leaves the field with no hint.
		inputEditText.setHint(array.getString(CoreResources.StyleableRes.ItemView_editTextHint));

		// 0, which is fully transparent black, doubles as "unset", so a transparent colour from
		// XML is ignored.
		int textColor = array.getColor(CoreResources.StyleableRes.ItemView_itemEditTextColor, 0);
		if (textColor != 0) {
			inputEditText.setTextColor(textColor);
		}


		// Password input is applied only when the attribute is true; otherwise the layout's own
		// input type stays.
		if (array.getBoolean(CoreResources.StyleableRes.ItemView_password, false)) {
			inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	public String getEditText() {
		// Concatenating with an empty string turns the Editable into a String.
		return inputEditText.getText() + "";
	}

	public EditText getInputEditText() {
		return inputEditText;
	}


	/**
	 * The background goes on this view, and child 0, the inflated root, has its background cleared
	 * so only this one shows.
	 */
	@Override
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
		getChildAt(0).setBackgroundResource(0);
	}

	public void setEditText(CharSequence text) {
		inputEditText.setText(text);
	}

	public void setInputType(int type) {
		inputEditText.setInputType(type);
	}

}
