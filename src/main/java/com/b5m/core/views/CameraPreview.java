/*
 * Shows a live camera preview inside a supplied SurfaceView and saves captured photos to a cache
 * file. The constructor registers for surface events and calls init, which opens the back camera,
 * reads the supported preview sizes and enables autofocus. onMeasure picks a preview size, which
 * surfaceChanged applies to the camera and onLayout uses to center the view. takePicture sets
 * savedPath, shows the progress dialog and triggers a capture. The JPEG callback starts
 * SaveImageTask and releases the camera, so restartCamera must be called before previewing again;
 * the task rotates and writes the image, requests a media scan and reports the path to the
 * PhotoSavedListener.
 */
package com.b5m.core.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.commons.FileUtils;
import com.b5m.core.utils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    private final String TAG = "Preview";
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private List<Camera.Size> previewSizes;
    private Camera.Size previewSize;
    private Camera camera;
    private Dialog progressDialog;
    private PhotoSavedListener photoSavedListener;
    private int cameraFacing;
    /**
     * Set true by takePicture and cleared only by restartCamera, so it stays true after the photo
     * is saved until the camera is reopened.
     */
    private boolean capturing;
    /**
     * Target file for the next capture; takePicture fills it before capturing, and SaveImageTask
     * writes to it and returns it as its result.
     */
    private String savedPath = "";
    /**
     * The shutter and raw callbacks do nothing; only jpegCallback saves the image.
     */
    Camera.ShutterCallback shutterCallback = new PreviewShutterCallback(this);

    Camera.PictureCallback pictureCallback = new PreviewPictureCallback(this);

    Camera.PictureCallback jpegCallback = new CapturePictureCallback(this);

    /**
     * Picks the supported size whose aspect ratio is within 0.1 of w/h and whose height is closest
     * to h. For w 1920 and h 1080 (ratio 1.78) with sizes 1280x720 (1.78) and 640x480 (1.33),
     * 640x480 is skipped because 0.44 exceeds 0.1, so 1280x720 is returned. A null or empty list
     * gives null.
     */
    private Camera.Size findBestPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double aspectTolerance = 0.1;
        double aspectRatio = w / (double) h;

        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {
            double ratio = size.width / (double) size.height;

            if (Math.abs(ratio - aspectRatio) > aspectTolerance) continue;

            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        // No size passed the ratio test, so minDiff is reset and the size with the nearest height
        // is taken regardless of shape.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;

            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }

        return optimalSize;
    }

    public CameraPreview(Context context, SurfaceView surfaceV) {

        super(context);
        surfaceView = surfaceV;
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        init();
    }

    /**
     * Broadcasts a media scanner request so the saved photo appears in the device's media store.
     */
    private void scanFile(File file) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        getContext().sendBroadcast(scanIntent);
    }


    /**
     * Releases any open camera first so only one is held, then opens cameraType with a 90 degree
     * display orientation. Exceptions are only printed, which can leave camera null; callers that
     * check for null then skip their camera work.
     */
    private void setCameraOpen(int cameraType) {
        try {
            release();
            camera = Camera.open(cameraType);
            camera.startPreview();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCapturing() {
        return this.capturing;
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Toggles the facing. It scans the cameras for one facing the current direction, reopens
     * through setCameraOpen with the other facing constant and records the new facing. If no
     * camera matches the current facing, nothing changes.
     */
    public void getCameraInfo() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < getCameraCount(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {
                    setCameraOpen(Camera.CameraInfo.CAMERA_FACING_BACK);
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                    return;
                }
            } else if (Camera.CameraInfo.CAMERA_FACING_BACK == cameraInfo.facing) {
                setCameraOpen(Camera.CameraInfo.CAMERA_FACING_FRONT);
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                return;
            }
        }
    }

    /**
     * Requires init to have run, since it creates progressDialog, and an open camera. The current
     * time in the name gives each capture its own cache path. The dialog stays up until
     * SaveImageTask finishes.
     */
    public void takePicture() {
        savedPath = FileUtils.getCachePath(String.format("b5m%d.png", System.currentTimeMillis()));
        camera.takePicture(shutterCallback, pictureCallback, jpegCallback);
        progressDialog.show();
        capturing = true;
    }

    /**
     * Needed after each capture because the JPEG callback releases the camera; it reopens the
     * camera with the current facing and clears capturing.
     */
    public void restartCamera() {
        capturing = false;
        setCameraOpen(cameraFacing);
    }

    /**
     * Opens the back camera only when the device reports at least one camera; the progress dialog
     * is created even if opening fails.
     */
    public void init() {
        try {
            if (getCameraCount() > 0) {
                setCameraOpen(Camera.CameraInfo.CAMERA_FACING_BACK);
            }

            if (camera != null) {
                Camera.Parameters params = camera.getParameters();

                previewSizes = params.getSupportedPreviewSizes();
                // Starts a new measure pass so onMeasure can choose previewSize from the freshly
                // read list.
                requestLayout();

                params = camera.getParameters();
                List<String> focusModes = params.getSupportedFocusModes();
                // Autofocus is set only when supported; otherwise the camera's default focus mode
                // stays.
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    camera.setParameters(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog = DialogFactory.create(getContext());
    }

    /**
     * Centers the first child at the preview aspect ratio, leaving equal bars on two sides. With a
     * 1080x1920 view and a 1920x1080 preview, 1080*1080 is not larger than 1920*1920, so the child
     * is 1080 wide and 1080*1080/1920 = 607 high, placed from 656 to 1263. Without a previewSize
     * the child fills the view.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed && getChildCount() > 0) {
            final View child = getChildAt(0);

            final int width = r - l;
            final int height = b - t;

            int previewWidth = width;
            int previewHeight = height;
            if (previewSize != null) {
                previewWidth = previewSize.width;
                previewHeight = previewSize.height;
            }

            // Center the child SurfaceView within the parent.
            if (width * previewHeight > height * previewWidth) {
                final int scaledChildWidth = previewWidth * height / previewHeight;
                child.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);

            } else {
                final int scaledChildHeight = previewHeight * width / previewWidth;
                child.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
            }
        }
    }

    /**
     * Takes the size the parent allows and recomputes previewSize on every measure, so
     * surfaceChanged applies a size matching the current bounds.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        setMeasuredDimension(width, height);

        if (previewSizes != null) {
            previewSize = findBestPreviewSize(previewSizes, width, height);
        }
    }

    /**
     * Clears the field after freeing the camera so later null checks skip camera work; with no
     * camera open it does nothing.
     */
    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Must be set before a capture finishes, because the save result is passed to the listener
     * without a null check.
     */
    public void setCameraCallBack(PhotoSavedListener listener) {
        this.photoSavedListener = listener;
    }

    /**
     * Applies the chosen preview size, JPEG output and a 1024x1024 picture size, then restarts the
     * preview; this is skipped until both a camera and a previewSize exist.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (camera != null && previewSize != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setPictureSize(1024, 1024);
            requestLayout();
            camera.setParameters(parameters);
            camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException caused by setPreviewDisplay()", e);
        }
    }

    /**
     * Only stops the preview; the camera stays held until release is called.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public interface PhotoSavedListener {
        public void onPhotoSaved(String path);
    }

    /**
     * Decodes, rotates and writes the image on a background thread, then finishes on the main
     * thread, where the dialog and listener are used.
     */
    class SaveImageTask extends AsyncTask<byte[], Void, String> {
        /**
         * Back-camera images are rotated 90 degrees. Front-camera images are first mirrored by a
         * 180 degree Y rotation from a graphics Camera, then rotated the same way.
         * BitmapUtils.transformBitmap applies the matrix.
         */
        private Bitmap rotateBitmap(int cameraFacing, Bitmap bitmap) {
            Bitmap rotateBitmap = null;
            Matrix matrix = new Matrix();
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                matrix.postRotate(90, bitmap.getWidth() / 2, getHeight() / 2);
                rotateBitmap = BitmapUtils.transformBitmap(bitmap, matrix);
            } else {
                // Front camera images are mirrored before rotating.
                android.graphics.Camera rotateCamera = new android.graphics.Camera();
                rotateCamera.save();
                rotateCamera.rotateY(180);
                rotateCamera.getMatrix(matrix);
                rotateCamera.restore();
                matrix.postRotate(90, bitmap.getWidth() / 2, getHeight() / 2);
                rotateBitmap = BitmapUtils.transformBitmap(bitmap, matrix);
            }

            return rotateBitmap;
        }

        /**
         * Decodes the captured bytes, rotates them, encodes them as JPEG at quality 100 into
         * memory and writes them to savedPath. A failure is only printed and savedPath is still
         * returned, so the listener gets the path even when nothing was written.
         */
        protected String saveImage(byte[]... params) {

            try {
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

                }
                Bitmap bitmap = BitmapUtils.decodeBitmap(params[0]);
                Bitmap rotateBitmap = rotateBitmap(cameraFacing, bitmap);
                File file = new File(savedPath);
                FileOutputStream output = new FileOutputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                output.write(bos.toByteArray());
                output.flush();
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return savedPath;
        }

        /**
         * Asks the media scanner to index the file, hides the progress dialog and hands the path
         * to the listener.
         */
        protected void postSaveResult(String fileName) {
            super.onPostExecute(fileName);
            scanFile(new File(fileName));
            progressDialog.dismiss();
            photoSavedListener.onPhotoSaved(fileName);
        }

        @Override
        protected String doInBackground(byte[]... params) {
            return saveImage(params);
        }

        @Override
        protected void onPostExecute(String fileName) {
            postSaveResult(fileName);
        }

    }

}
