/*
 * Receives the shutter moment of a CameraPreview capture and does nothing with it.
 */
package com.b5m.core.views;

import android.hardware.Camera;

class PreviewShutterCallback implements Camera.ShutterCallback {
    final CameraPreview preview;

    PreviewShutterCallback(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onShutter() {

    }

}
