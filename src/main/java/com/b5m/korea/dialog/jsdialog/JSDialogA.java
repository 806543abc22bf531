/*
 * Message-only JavaScript dialog: after the base parseArgs runs, the inherited contentText is
 * copied into its single text view. It has no buttons of its own.
 */
package com.b5m.korea.dialog.jsdialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.korea.R;

public class JSDialogA extends BaseJSDialogFragment {


    private TextView messageText;

    @Override
    protected void initViews(View view) {
        messageText = (TextView) view.findViewById(R.id.toastTv);
    }

    @Override
    public int getDialogWidth() {
        return 860;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_js_a;
    }

    @Override
    public void parseArgs(Bundle args) {
        super.parseArgs(args);
        // messageText must already be bound by initViews, or this call fails.
        messageText.setText(contentText);
    }
}
