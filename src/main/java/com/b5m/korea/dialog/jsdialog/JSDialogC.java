/*
 * Two-button JavaScript dialog. parseArgs runs the base parsing and then shows the inherited
 * positiveText, negativeText and contentText. A click maps the button to an index and sends
 * buildButtonResult(index) through uiManager.loadUrl when a uiManager is set. Then the dialog is
 * dismissed.
 */
package com.b5m.korea.dialog.jsdialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.korea.R;

public class JSDialogC extends BaseJSDialogFragment implements View.OnClickListener {

    private Button positiveButton;
    private Button negativeButton;
    private TextView messageText;

    private void updateViews() {
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        messageText.setText(contentText);
    }

    @Override
    protected void initViews(View view) {
        positiveButton = (Button) view.findViewById(R.id.positiveBtn);
        negativeButton = (Button) view.findViewById(R.id.negativeBtn);
        messageText = (TextView) view.findViewById(R.id.toastTv);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public int getDialogWidth() {
        return 860;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_js_c;
    }

    @Override
    public void parseArgs(Bundle args) {
        super.parseArgs(args);
        updateViews();
    }

    @Override
    public void onClick(View view) {
        // index starts at 0, so a click from any other view reports the positive result; the
        // negative button sends buildButtonResult(1).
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
