/*
 * Shows an update prompt with a title and description taken from the fragment arguments, a
 * checkbox and cancel/confirm buttons. The checkbox keeps a "show again" flag current, and a tap
 * on either button reports the choice and that flag through the registered callback, then
 * dismisses the dialog.
 */
package com.b5m.korea.feature.update.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.b5m.core.fragments.BaseDialogFragment;
import com.b5m.korea.R;

public class UpdatePrompt extends BaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView titleView;
    private TextView descriptionView;
    private CheckBox tipsCheckBox;

    private boolean showAgain = true;

    @Override
    protected void initViews(View rootView) {
        // Expects an arguments bundle holding "title" and "description"; without arguments the
        // getString calls have nothing to read from.
        Bundle args = getArguments();
        String title = args.getString("title");
        String description = args.getString("description");

        titleView = (TextView) rootView.findViewById(R.id.tv_version_title);
        titleView.setText(title);

        descriptionView = (TextView) rootView.findViewById(R.id.tv_version_description);
        descriptionView.setText(description);

        tipsCheckBox = (CheckBox) rootView.findViewById(R.id.cb_update_tips);
        tipsCheckBox.setOnCheckedChangeListener(this);

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    public interface UpdateCallback {
        /**
         * update is true only for the confirm button; showAgain is false once the checkbox has
         * been ticked.
         */
        public void onResult(boolean update, boolean showAgain);
    }

    private UpdateCallback listener;

    public void setListener(UpdateCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_prompt;
    }

    @Override
    protected int getDialogWidth() {
        return 860;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A ticked box means "don't show again", so the flag is the inverse of the checked state.
        showAgain = !isChecked;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    listener.onResult(false, showAgain);
                    break;
                case R.id.btn_confirm:
                    // Making confirm unclickable before the callback stops a second tap, before
                    // dismissal finishes, from reporting the update twice.
                    v.setClickable(false);
                    listener.onResult(true, showAgain);
                    break;
                default:
                    break;
            }
        }
        // Runs for every click, so with no listener set the dialog still closes but reports
        // nothing.
        dismiss();
    }
}
