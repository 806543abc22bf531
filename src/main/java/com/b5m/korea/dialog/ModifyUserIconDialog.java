/*
 * Bottom sheet with four buttons for changing the user icon: camera, gallery, default icon and
 * cancel. The photo choices start activities for a result through the hosting activity, so the
 * result arrives in that activity's onActivityResult rather than in this fragment. The default
 * choice is forwarded to the listener set through setOnClickListener, and every choice dismisses
 * the sheet.
 */
package com.b5m.korea.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.b5m.korea.R;
import com.b5m.korea.activity.CameraActivity;

public class ModifyUserIconDialog extends DialogFragment implements View
        .OnClickListener {

    private Button takePhotoButton;
    private Button galleryButton;
    private Button defaultIconButton;
    private Button cancelButton;
    /**
     * Optional; when it is null, the default-icon button only dismisses the sheet.
     */
    private View.OnClickListener clickListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo:
                Intent cameraIntent = new Intent(getActivity(),
                        CameraActivity
                                .class);
                // Request code 0 here and 1 for the gallery let the activity's onActivityResult
                // tell the two results apart.
                getActivity().startActivityForResult(cameraIntent, 0);
                dismiss();
                break;
            case R.id.take_gallery:
                Intent getImageByalbum = new Intent(Intent.ACTION_GET_CONTENT);
                // Any image MIME type may be picked.
                getImageByalbum.setType("image/*");
                getActivity().startActivityForResult(getImageByalbum, 1);
                dismiss();
                break;
            case R.id.default_icon:
                if (clickListener != null){
                    clickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.cancle:
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        Dialog dialog = new Dialog(getActivity(), R.style.mDialog);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialog.setContentView(R.layout.dialog_modify_icon);

        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT, so the sheet spans the screen width at the bottom.
        lp.width = -1;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_modify_icon, container);
        takePhotoButton = (Button) view.findViewById(R.id.take_photo);
        galleryButton = (Button) view.findViewById(R.id.take_gallery);
        defaultIconButton = (Button) view.findViewById(R.id.default_icon);
        cancelButton = (Button) view.findViewById(R.id.cancle);

        // Every button routes to onClick, which switches on the view id.
        takePhotoButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        defaultIconButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }

    public void setOnClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }
}
