/*
 * Bottom-anchored dialog that shows webview_main_layout in the MyDialogStyleBottom style, sized to
 * the full screen width and a fixed height.
 */
package com.b5m.korea.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.b5m.core.commons.DisplayUtils;
import com.b5m.korea.R;

public class WebViewDialog extends BaseDialog {


    @Override
    protected void setupDialog(Dialog dialog) {
        configureWindow(dialog);
    }


    @Override
    protected int getDialogStyle() {
        return R.style.MyDialogStyleBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_main_layout;
    }

    /**
     * Width is the screen width in pixels and height is 350 dp converted by dip2px; the edited
     * attributes take effect only once setAttributes writes them back to the window.
     */
    protected void configureWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DisplayUtils.getScreenWidth();
        layoutParams.height = DisplayUtils.dip2px(350);
        layoutParams.alpha = 1.0f; //设置透明度
        window.setGravity(Gravity.BOTTOM);  //dialog贴底显示
        window.setAttributes(layoutParams);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
        }


    }


}
