/*
 * Titled single-button JavaScript dialog. After the base parseArgs, updateViews shows the
 * inherited title, contentText and positiveText. Clicking the button sends buildButtonResult(0)
 * through uiManager.loadUrl when a uiManager is set and always dismisses the dialog.
 */
package com.b5m.korea.dialog.jsdialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.korea.R;

public class JSDialogD extends BaseJSDialogFragment implements View.OnClickListener {


    private Button positiveButton;
    private TextView messageText;
    private TextView titleText;


    /**
     * Writes into views bound by initViews, so parseArgs must run after them.
     */
    private void updateViews() {
        positiveButton.setText(positiveText);
        messageText.setText(contentText);
        titleText.setText(title);
    }


    @Override
    protected void initViews(View view) {
        titleText = (TextView) view.findViewById(R.id.dialog_title);
        messageText = (TextView) view.findViewById(R.id.toastTv);
        positiveButton = (Button) view.findViewById(R.id.positiveBtn);
        positiveButton.setOnClickListener(this);
    }

    @Override
    public int getDialogWidth() {
        return 860;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_js_d;
    }

    @Override
    public void parseArgs(Bundle args) {
        super.parseArgs(args);
        updateViews();
    }

    @Override
    public void onClick(View view) {
        // Without a uiManager the click is not reported, but the dialog still closes.
        if (uiManager != null) {
            uiManager.loadUrl(buildButtonResult(0));
        }
        dismiss();
    }
}
