/*
 * DialogFragment base whose onCreateDialog builds a Dialog from getDialogStyle and getLayoutId. It
 * then calls the setupDialog and initData hooks in that order, before enabling cancel on the back
 * key and on outside touches. Subclasses override these hooks. The back key always dismisses the
 * fragment.
 */
package com.b5m.korea.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import com.b5m.korea.R;

public class BaseDialog extends DialogFragment implements DialogInterface.OnKeyListener {

	protected void initData() {
	}
	protected void setupDialog(Dialog d) {
		
	}
	
	protected int getDialogStyle(){
		return R.style.dialog_style;
	}
	
	protected int getLayoutId(){
		return R.layout.base_dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog d = new Dialog(getActivity(), getDialogStyle());
		d.setContentView(getLayoutId());
		// Runs after setContentView, so subclasses can look up views inside d.
		setupDialog(d);
		initData();
		d.setOnKeyListener(this);
		d.setCancelable(true);
		d.setCanceledOnTouchOutside(true);
		return d;
	}
	
	@Override
	public void onDestroyView() {
		// For a retained instance, clearing the dismiss listener keeps the dialog's dismiss
		// callback from reaching the fragment while its view is torn down.
		if (getDialog() != null && getRetainInstance()){
			getDialog().setOnDismissListener(null);
		}
		super.onDestroyView();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		
		// Returning false lets the dialog handle the key as well.
		return false;
	}

}
