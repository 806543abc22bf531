/*
 * Dialog driven by a script request. The caller supplies a Bundle with a callbackId and a JSON
 * args string, which onCreateView parses into button, content, title and placeholder texts. The
 * build methods turn a button choice into a callback string via JsUtils.buildCallback. Closing,
 * cancelling or dismissing hides the soft keyboard.
 */
package com.b5m.core.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.utils.JsUtils;
import com.b5m.core.webui.WebPageManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJSDialogFragment extends BaseDialogFragment {

	protected Bundle bundle;
	protected String callbackId;
	protected String positiveText;
	protected String negativeText;
	protected String placeholderText;
	protected String contentText;
	protected String title;
	protected WebPageManager uiManager;

	/**
	 * 构建确定回调数据
	 */
	public String buildInputResult(int index, String buttonText) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("code", "0");
			obj.put("buttonIndex", index + "");
			obj.put("response", buttonText);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return JsUtils.buildCallback(callbackId, obj);
	}

	public void setUiManager(WebPageManager manager) {
		this.uiManager = manager;
	}

	/**
	 * 构建确定回调数据
	 */
	public String buildButtonResult(int index) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("code", "0");
			obj.put("buttonIndex", index + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return JsUtils.buildCallback(callbackId, obj);
	}

	@Override
	public void dismiss() {
		hideKeyboard();
		super.dismiss();
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public void parseArgs(Bundle bundle) {
		try {
			// A null bundle or invalid args JSON is caught here before any field is set; missing
			// keys give empty strings from optString.
			JSONObject showObj = new JSONObject(bundle.getString("args"));
			callbackId = bundle.getString("callbackId");
			positiveText = showObj.optString("positive");
			negativeText = showObj.optString("negative");
			contentText = showObj.optString("content");
			title = showObj.optString("title");
			placeholderText = showObj.optString("placeholder");
			// Overrides the outside-touch setting made in onCreateDialog and defaults to true; it
			// needs the dialog, which DialogFragment creates before onCreateView.
			this.getDialog().setCanceledOnTouchOutside(
					showObj.optBoolean("touchOutside", true));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dialog 关闭时隐藏软键盘
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding the keyboard needs a window token, so it only happens when a view in the dialog
		// has focus.
		View currentFocus = this.getDialog().getCurrentFocus();
		if (currentFocus != null) {
			imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// The host must be a CoreFragmentActivity or the cast throws; after detach getActivity is
		// null and the step is skipped.
		if (getActivity() != null) {
			((CoreFragmentActivity) getActivity()).hideSoftInput();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View createView = super.onCreateView(inflater, container,
				savedInstanceState);
		// setBundle must be called before the fragment is shown, or parsing fails and every text
		// stays null.
		parseArgs(bundle);
		return createView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (getActivity() != null) {
			((CoreFragmentActivity) getActivity()).hideSoftInput();
		}
	}

}
