/*
 * Single-button JavaScript dialog. parseArgs runs the base parsing and then shows the inherited
 * positiveText and contentText. A button click sends buildButtonResult(0) through
 * uiManager.loadUrl when a uiManager is set, then closes the dialog.
 */
package com.b5m.korea.dialog.jsdialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.korea.R;

public class JSDialogB extends BaseJSDialogFragment implements View.OnClickListener {

    private Button positiveButton;
    private TextView messageText;

    /**
     * Writes into views bound by initViews, so it must run after them.
     */
    private void updateViews() {
        positiveButton.setText(positiveText);
        messageText.setText(contentText);
    }

    @Override
    protected void initViews(View view) {
        positiveButton = (Button) view.findViewById(R.id.positiveBtn);
        messageText = (TextView) view.findViewById(R.id.toastTv);
        positiveButton.setOnClickListener(this);
    }

    @Override
    public int getDialogWidth() {
        return 860;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_js_b;
    }

    @Override
    public void parseArgs(Bundle args) {
        super.parseArgs(args);
        updateViews();
    }

    @Override
    public void onClick(View view) {
        if (uiManager != null) {
            // Index 0 is the only result this dialog can report.
            uiManager.loadUrl(buildButtonResult(0));
        }
        dismiss();
    }
}
