/*
 * Titled two-button JavaScript dialog. After the base parseArgs, updateViews shows the inherited
 * title, message and both button texts. A click sends buildButtonResult with the button's index
 * through uiManager.loadUrl when a uiManager is set. Then the dialog is dismissed.
 */
package com.b5m.korea.dialog.jsdialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.korea.R;

public class JSDialogE extends BaseJSDialogFragment implements View.OnClickListener {

    private Button positiveButton;
    private Button negativeButton;
    private TextView messageText;
    private TextView titleText;


    /**
     * Writes into views bound by initViews, so parseArgs must run after them.
     */
    private void updateViews() {
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        messageText.setText(contentText);
        titleText.setText(title);
    }

    @Override
    protected void initViews(View view) {
        titleText = (TextView) view.findViewById(R.id.dialog_title);
        messageText = (TextView) view.findViewById(R.id.toastTv);
        positiveButton = (Button) view.findViewById(R.id.positiveBtn);
        negativeButton = (Button) view.findViewById(R.id.negativeBtn);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public int getDialogWidth() {
        return 860;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_js_e;
    }

    @Override
    public void parseArgs(Bundle args) {
        super.parseArgs(args);
        updateViews();
    }

    @Override
    public void onClick(View view) {
        // index starts at 0, so only the negative button changes it, to 1; any other view reports
        // the positive result.
        int index = 0;
        switch (view.getId()) {
            case R.id.positiveBtn:
                index = 0;
                break;
            case R.id.negativeBtn:
                index = 1;
                break;
        }
        // Without a uiManager the choice is not reported, but the dialog still closes.
        if (uiManager != null) {
            uiManager.loadUrl(buildButtonResult(index));
        }
        dismiss();
    }

}
