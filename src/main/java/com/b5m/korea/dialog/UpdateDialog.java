/*
 * Update-prompt dialog with a title, a message, a checkbox and two buttons. parseArgs fills the
 * texts from its bundle, so it needs the views that initViews binds. Either button dismisses the
 * dialog. Confirm first calls the listener passed to setOnClickListener, and cancel with the
 * checkbox ticked first records today's date.
 */
package com.b5m.korea.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.korea.R;
import com.b5m.korea.b.DateUtils;

public class UpdateDialog extends BaseJSDialogFragment implements View.OnClickListener {

    private TextView contentText2;
    private TextView titleText;
    private CheckBox noRemindCheckBox;
    private Button cancelButton;
    private Button confirmButton;

    /**
     * Set through setOnClickListener; it receives the confirm button's click before the dialog
     * closes.
     */
    View.OnClickListener confirmListener;

    @Override
    protected void initViews(View view) {
        contentText2 = (TextView) view.findViewById(R.id.content_text);
        titleText = (TextView) view.findViewById(R.id.title_text);
        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        confirmButton = (Button) view.findViewById(R.id.confirm_button);
        noRemindCheckBox = (CheckBox) view.findViewById(R.id.apkversion_dcancleupdate);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public int getDialogWidth() {
        return 860;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void parseArgs(Bundle args) {

        titleText.setText(args.getString("title"));
        contentText2.setText(args.getString("content"));
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.cancel_button) {
            if (noRemindCheckBox.isChecked()) {
                // Stores today's date as yyyy-MM-dd under the NowTime preference key, replacing
                // any date stored there before.
                PrefsHelper.putString("NowTime", DateUtils.formatNow("yyyy-MM-dd"));
            }

        } else if (i == R.id.confirm_button) {
            confirmListener.onClick(view);

        }
        // Runs for both buttons, after any listener call or preference write.
        dismiss();
    }


    public void setOnClickListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
