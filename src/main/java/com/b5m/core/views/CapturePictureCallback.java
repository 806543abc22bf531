/*
 * Handles the JPEG picture callback by starting an asynchronous save of the bytes in the owning
 * preview, then releasing its camera.
 */
package com.b5m.core.views;

import android.hardware.Camera;

class CapturePictureCallback implements Camera.PictureCallback {
    final CameraPreview preview;

    CapturePictureCallback(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        preview.new SaveImageTask().execute(bytes);
        preview.release();
    }
}
