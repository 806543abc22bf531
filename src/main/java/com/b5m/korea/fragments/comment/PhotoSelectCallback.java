/*
 * Handles the two buttons of TakePhotoDialog for the review screen by starting the camera or the
 * gallery for a result. Request codes 512 and 256 let the fragment tell the two results apart.
 */
package com.b5m.korea.fragments.comment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.b5m.korea.dialog.TakePhotoDialog;

import java.io.File;

/**
 * The photo sheet's choices: the camera writes a new file (request 512, cropped next); the album
 * hands back a picked image (request 256).
 */
class PhotoSelectCallback implements TakePhotoDialog.TakePhotoListener {
    final CommentFragment fragment;

    PhotoSelectCallback(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTakePhoto(View view) {
        // The timestamp gives each capture its own file in the app's external cache, named
        // comment_ followed by the current millis and .png.
        File file = new File(fragment.getActivity().getExternalCacheDir(), "comment_" + System.currentTimeMillis() + ".png");
        // Stored on the fragment because, with EXTRA_OUTPUT set, the camera writes the photo to
        // this file instead of returning it in the result.
        fragment.tempFilePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        fragment.startActivityForResult(intent, 512);
    }

    @Override
    public void onPickAlbum(View view) {
        // The picked image comes back as a content URI in the result data.
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 256);
    }
}
