/*
 * Shows a status dialog whose icon, title and optional content come from its argument bundle.
 * initViews binds the views and picks the icon from the integer "type" argument. For the three
 * icon types it also schedules a DismissRunnable that closes the fragment after a delay. Any other
 * type keeps the layout's default image and stays open until closed elsewhere, and taps outside
 * the dialog never close it.
 */
package com.b5m.korea.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.fragments.BaseDialogFragment;
import com.b5m.korea.R;

/**
 * 状态提示dialog，成功、错误、提醒类型两秒后自动关闭
 */
public class ShowLoadingDialog extends BaseDialogFragment {

    private ImageView dialogImage;
    private TextView titleView;
    private TextView contentView;

    /**
     * new Handler() attaches to the looper of the calling thread, here the one running initViews;
     * the 2000 ms delay is the two-second close.
     */
    private void scheduleAutoDismiss() {
        new Handler().postDelayed(new DismissRunnable(this), 2000);
    }

    @Override
    protected void initViews(View view) {
        dialogImage = (ImageView) view.findViewById(R.id.dialog_image);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        contentView = (TextView) view.findViewById(R.id.toastTv);

        // getArguments must not return null here, because every read below dereferences the
        // bundle.
        Bundle bundle = getArguments();

        // A missing type reads as -1 and, like 2 or 3, matches no case, so no icon is set and no
        // auto-dismiss is scheduled.
        int type = bundle.getInt("type", -1);
        switch (type) {
            case 0:
                dialogImage.setImageResource(R.drawable.dialog_showloading_success);
                scheduleAutoDismiss();
                break;
            case 1:
                dialogImage.setImageResource(R.drawable.dialog_showloading_error);
                scheduleAutoDismiss();
                break;
            case 4:
                dialogImage.setImageResource(R.drawable.dialog_showloading_notice);
                scheduleAutoDismiss();
                break;
        }
        // A missing title gives null, which setText shows as empty text.
        String title = bundle.getString("title");
        titleView.setText(title);

        String content = bundle.getString("content");
        // isEmpty treats null and "" alike, so either one removes the content view from the layout
        // instead of leaving a blank line.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_js_showloading;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside the dialog no longer close it, so the status stays on screen until it is
        // dismissed.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    protected int getThemeStyle() {
        return R.style.alphaDialog;
    }

    @Override
    public int getDialogWidth() {
        return 860;
    }
}
