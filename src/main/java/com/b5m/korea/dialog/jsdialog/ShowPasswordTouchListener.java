/*
 * Touch handler for JSDialogF's show_pass icon. While the icon is pressed, the input field shows
 * its text in clear and the icon is selected. On release the text is masked again and the icon is
 * deselected.
 */
package com.b5m.korea.dialog.jsdialog;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class ShowPasswordTouchListener implements View.OnTouchListener {
    final JSDialogF dialog;

    ShowPasswordTouchListener(JSDialogF dialog) {
        this.dialog = dialog;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; any other action leaves the
            // field unchanged.
            case 0:
                view.setSelected(true);
                this.dialog.inputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case 1:
                view.setSelected(false);
                this.dialog.inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                break;
        }
        // Returning true for every event keeps the later up event coming to this listener.
        return true;
    }
}
