/*
 * An EditText whose input connection is wrapped in AppContext, built from the connection the
 * superclass creates and the flag false, so input-method traffic passes through that wrapper.
 */
package com.b5m.korea.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class LimitEditText extends EditText {

	public LimitEditText(Context context) {
		super(context);
	}

	public LimitEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new AppContext(super.onCreateInputConnection(outAttrs), false);
	}

}
