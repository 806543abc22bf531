/*
 * Two-button JavaScript input dialog with a title, a message and a text field whose hint comes
 * from placeholderText. A button click sends buildInputResult, with the button's index and the
 * typed text, through uiManager and then dismisses the dialog. Holding the show_pass icon reveals
 * the input through SecureInputTouchListener. Both dismiss and cancel hide the soft keyboard.
 */
package com.b5m.korea.dialog.jsdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.korea.R;

public class JSDialogG extends BaseJSDialogFragment implements View.OnClickListener {

    private Button positiveButton;
    private Button negativeButton;
    private TextView messageText;
    private TextView titleText;
    /**
     * Package-private so SecureInputTouchListener can switch its input type.
     */
    EditText inputEditText;
    private ImageView showPassIcon;

    /**
     * Writes into views bound by initViews, so parseArgs must run after them.
     */
    private void updateViews() {
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        messageText.setText(contentText);
        titleText.setText(title);
        inputEditText.setHint(placeholderText);
    }

    @Override
    protected void initViews(final View view) {
        titleText = (TextView) view.findViewById(R.id.dialog_title);
        messageText = (TextView) view.findViewById(R.id.toastTv);
        positiveButton = (Button) view.findViewById(R.id.positiveBtn);
        negativeButton = (Button) view.findViewById(R.id.negativeBtn);
        inputEditText = (EditText) view.findViewById(R.id.dialog_et);
        // Long-press is turned off, and selection actions go through PasswordSelectionCallback
        // instead of the default callback.
        inputEditText.setLongClickable(false);
        inputEditText.setCustomSelectionActionModeCallback(new PasswordSelectionCallback(this));

        showPassIcon = (ImageView) view.findViewById(R.id.show_pass);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        showPassIcon.setOnTouchListener(new SecureInputTouchListener(this));
    }

    @Override
    public int getDialogWidth() {
        return 860;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_js_g;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the dialog and its field are still showing.
        ActivityLauncher.hideSoftInput(inputEditText);
        super.dismiss();
    }

    @Override
    public void parseArgs(Bundle args) {
        super.parseArgs(args);
        updateViews();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling, for example with the back key, closes the dialog without calling this
        // fragment's dismiss, so the keyboard is hidden here too.
        ActivityLauncher.hideSoftInput(inputEditText);
    }

    @Override
    public void onClick(View view) {
        // index starts at 0, so only the negative button changes it, to 1.
        int index = 0;
        // Concatenation turns the Editable into a String, and an empty field gives "", so the
        // result always carries an input value.
        String inputStr = "" + inputEditText.getText();
        switch (view.getId()) {
            case R.id.positiveBtn:
                index = 0;
                break;
            case R.id.negativeBtn:
                index = 1;
                break;
        }
        // The result is sent only when a uiManager is set; the dialog is dismissed either way.
        if (uiManager != null) {
            uiManager.loadUrl(buildInputResult(index, inputStr));
        }
        dismiss();
    }
}
