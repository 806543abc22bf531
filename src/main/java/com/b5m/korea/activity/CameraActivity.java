/*
 * Camera capture screen built on CameraPreview over a SurfaceView. Take-photo starts a capture,
 * and onPhotoSaved stores the file path and shows OK. OK returns that file as a Uri with
 * RESULT_OK. Cancel either drops the capture and goes back to live preview, or finishes with
 * RESULT_CANCELED. The camera is released in onDestroy.
 */
package com.b5m.korea.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.b5m.core.views.CameraPreview;
import com.b5m.korea.R;

import java.io.File;

public class CameraActivity extends Activity implements View.OnClickListener, CameraPreview.PhotoSavedListener {
    // 改变方向
    private ImageView changeCameraButton;
    // 拍照
    private ImageView takePhotoButton;
    // 取消
    private Button cancelButton;
    // 确认
    private Button okButton;

    private CameraPreview cameraView;

    /**
     * This stays empty until onPhotoSaved fills it, and that callback is also what makes OK
     * visible.
     */
    private String photoPath = "";

    @Override
    public void onPhotoSaved(String path) {
        okButton.setVisibility(View.VISIBLE);
        photoPath = path;
        System.gc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_ok:
            {
                Intent intent = new Intent();
                intent.setData(Uri.fromFile(new File(photoPath)));
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            case R.id.camera_cancle: {
            // After a capture, cancel discards it and hides OK, so the old path cannot be
            // confirmed. Without a capture, it leaves the screen.
            if (cameraView.isCapturing()) {
                cameraView.restartCamera();
                okButton.setVisibility(View.INVISIBLE);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
        break;
            case R.id.camerea_takephoto: {
                cameraView.takePicture();
            }
            break;
            case R.id.camera_change_iv:
                cameraView.getCameraInfo();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        cameraView = new CameraPreview(this, (SurfaceView) findViewById(R.id.surfaceView));
        // Keeps the display awake while the preview runs.
        cameraView.setKeepScreenOn(true);
        cameraView.setCameraCallBack(this);

        changeCameraButton = (ImageView) findViewById(R.id.camera_change_iv);
        takePhotoButton = (ImageView) findViewById(R.id.camerea_takephoto);
        cancelButton = (Button) findViewById(R.id.camera_cancle);
        okButton = (Button) findViewById(R.id.camera_ok);

        okButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        changeCameraButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraView.release();
    }
}
