/*
 * Receives the raw picture callback of a CameraPreview capture and ignores it; the JPEG callback
 * does the saving.
 */
package com.b5m.core.views;

import android.hardware.Camera;

class PreviewPictureCallback implements Camera.PictureCallback {
    final CameraPreview preview;

    PreviewPictureCallback(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {

    }

}
