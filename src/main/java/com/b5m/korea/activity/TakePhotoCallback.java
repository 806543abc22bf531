/*
 * Starts one of two system pickers for the review screen, leaving ShowOrderActivity to tell the
 * results apart by request code.
 */
package com.b5m.korea.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.b5m.korea.dialog.TakePhotoDialog;

import java.io.File;

/**
 * The photo sheet's choices: the camera writes a new file that is cropped next; the album hands
 * back a picked image.
 */
class TakePhotoCallback implements TakePhotoDialog.TakePhotoListener {
    final ShowOrderActivity activity;

    TakePhotoCallback(ShowOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto(View view) {
        // A name stamped with the current milliseconds in the app's external cache makes every
        // capture a new file.
        File file = new File(activity.getExternalCacheDir(), "order_" + System.currentTimeMillis() + ".jpg");
        // The path is stored before launching because the camera writes only into that file, and
        // the result handling reads the path back from the activity.
        activity.tempFilePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, ShowOrderActivity.REQ_PIC_CAPTURE);
    }

    @Override
    public void onPickAlbum(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The album choice uses the request code named REQ_IMAGE_CAPUTRE; the picked image's URI
        // comes back in the result intent.
        activity.startActivityForResult(intent, ShowOrderActivity.REQ_IMAGE_CAPUTRE);
    }
}
