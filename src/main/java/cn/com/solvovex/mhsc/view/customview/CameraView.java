/*
 * Ties a Camera preview to this SurfaceView's lifecycle: surfaceCreated opens the camera for the
 * current facing and starts the preview, and surfaceDestroyed releases it. surfaceReady records
 * which of the two ran last. capture takes one JPEG picture and hands the decoded Bitmap to the
 * listener, while restartCamera and switchCamera release the camera and reopen it only while the
 * surface exists. Each public action returns quietly when no camera is open.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 页面内拍照控件：表面建好后打开摄像头预览，capture 拍一张照片并解码成 Bitmap 交给回调。
 * 默认打开前置摄像头（人脸照片），switchCamera 在前后摄像头间切换。
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    /**
     * Starts on the front camera; switchCamera flips the value, and the next open uses it.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Set only by the surface callbacks. An open before the surface exists would have no display
     * to preview on.
     */
    private boolean surfaceReady;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** 打开当前朝向的摄像头并开始预览；没有该朝向或打开失败时不预览 */
    private void openCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first camera with the wanted facing. If none matches, camera stays null and
        // later calls do nothing.
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                try {
                    camera = Camera.open(i);
                    camera.setPreviewDisplay(getHolder());
                    camera.startPreview();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Preview stops before release, and clearing the field makes a second call do nothing.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** "auto"、"on"、"off" 等，取值同 Camera.Parameters 的闪光灯模式；摄像头不支持时不设置 */
    public void setFlashMode(String flashMode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // The supported list is null on devices without flash support, and an unsupported mode
        // leaves the parameters untouched.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
    }

    /** 拍照；预览随之停住，restartCamera 恢复。没有可用摄像头时什么也不做 */
    public void capture(final OnCaptureListener listener) {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // A null picture or bytes that fail to decode skip the listener, so the caller may
                // get no callback at all.
                if (data != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        listener.onCaptured(bitmap);
                    }
                }
            }
        });
    }

    /** 重新开始预览（拍照后重拍） */
    public void restartCamera() {
        // Releasing first lets a restart work after capture has stopped the preview. Reopening
        // waits for a live surface.
        releaseCamera();
        if (surfaceReady) {
            openCamera();
        }
    }

    /** 在前置与后置摄像头之间切换 */
    public void switchCamera() {
        // Front becomes back and back becomes front, and restartCamera then reopens with the new
        // facing.
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        restartCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    public interface OnCaptureListener {
        void onCaptured(Bitmap bitmap);
    }
}
