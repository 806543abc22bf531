/*
 * Shows a full-width dialog at the bottom of the screen with three choices: take a photo, pick
 * from the album, or cancel. The first two are forwarded to the TakePhotoListener set through
 * setListener, and every choice dismisses the dialog. The listener is a plain field, not an
 * argument, so a fragment recreated by the system has none, and taps then only dismiss.
 */
package com.b5m.korea.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.b5m.korea.R;

public class TakePhotoDialog extends DialogFragment implements View.OnClickListener {

    private TakePhotoListener listener;

    public static TakePhotoDialog newInstance(){
    	TakePhotoDialog dlg = new TakePhotoDialog();
        return dlg;
    }

    private View createContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_take_photo_ly, null);

        contentView.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        contentView.findViewById(R.id.tv_take_album).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        return contentView;
    }

    public interface TakePhotoListener{
        public void onTakePhoto(View view);
        public void onPickAlbum(View view);
    }

    public void setListener(TakePhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_take_photo:
                if(listener != null){
                    listener.onTakePhoto(v);
                }
                break;
            case R.id.tv_take_album:
                if(listener != null){
                    listener.onPickAlbum(v);
                }
                break;
        }
        // Runs for all three buttons, including cancel, which has no case of its own.
        dismiss();
    }

    /**
     * Builds the whole dialog here. It can be cancelled by back or by an outside tap, and its
     * width is set to match the screen by rewriting the window attributes.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),R.style.mDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(createContentView(getActivity()));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(wmlp);
        return dialog;
    }
}
