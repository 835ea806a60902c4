/*
 * Wraps a SurfaceView around the legacy Camera API. The view registers itself as its own surface
 * callback, opens camera 0 when the surface appears, orients and sizes the preview to fit the
 * view, and releases the camera when the surface goes away or the host calls pause or stop. Frames
 * reach the host through the stored PreviewCallback, which is applied when set and again each time
 * the camera is configured. LifeCycleCallback gets onStart after the preview starts on surface
 * creation, onStop before release on destruction, and onPause on pause.
 */
package cn.com.solvovex.mhsc.models.idcard_capture.widget;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.solvovex.mhsc.utils.LogHelper;

import java.io.IOException;
import java.util.List;

/**
 * description : 身份证识别SurfaceView封装
 */
public class IdCardCaptureView extends SurfaceView implements SurfaceHolder.Callback {
    private final static String TAG = "Debug_" + IdCardCaptureView.class.getSimpleName();
    /**
     * Passed to both Camera.open and getCameraInfo; it stays 0 here.
     */
    private int cameraId = 0;
    private Camera camera;
    private SurfaceHolder holder;
    private Camera.PreviewCallback previewCallback;

    private LifeCycleCallback lifeCycleCallback;
    private Activity activity;

    public IdCardCaptureView(Context context) {
        super(context);
        // The host context must be an Activity; the cast throws ClassCastException otherwise, and
        // the activity is needed for display rotation.
        activity = (Activity) context;
        init();
    }

    public IdCardCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        init();
    }

    protected void init() {
        addSurfaceCallback();
    }

    /**
     * 打开摄像头
     *
     * @param camId 摄像头索引
     * @return 摄像头
     */
    private Camera openCamera(int camId) {
        Camera cameraInner = null;
        try {
            // Camera.open throws when the camera is in use or missing; that is logged and null
            // returned, so callers must check for null.
            cameraInner = Camera.open(camId);
        } catch (Exception e) {
            LogHelper.error(TAG, "open camera fail", e);
        }
        return cameraInner;
    }

    private void addSurfaceCallback() {
        holder = getHolder();
        holder.addCallback(this);
    }

    private void releaseCamera() {
        if (camera != null) {
            // The frame callback is cleared before stopping and releasing, and nulling the field
            // is what lets resume open a new instance later.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void pause() {
        if (null != lifeCycleCallback) {
            lifeCycleCallback.onPause();
        }
        releaseCamera();
    }

    public void resume() {
        // An already open camera is reused, so a resume after surfaceChanged keeps the same
        // instance.
        if (camera == null) {
            camera = openCamera(cameraId);
        }
        // the camera could not be opened
        if (camera == null) {
            return;
        }

        if (null != previewCallback) {
            camera.setPreviewCallback(previewCallback);
        }

        // holder is assigned in init, so this check passes for any constructed view.
        if (null != holder) {
            startCameraPreview(camera, holder);
        }
    }

    /**
     * Converts the display rotation to degrees and combines it with the sensor's mounting angle;
     * the result is applied to the camera and also returned for setupCamera.
     */
    public int calculateDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        // Front camera with orientation 270 on a display at ROTATION_90: (270 + 90) % 360 = 0,
        // then (360 - 0) % 360 = 0. Back camera with orientation 90 at ROTATION_0: (90 - 0 + 360)
        // % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        return result;
    }

    private void startCameraPreview(Camera camera, SurfaceHolder holder) {
        try {
            // Orientation is computed and applied before the parameters are set, and both before
            // the preview display is attached and started; only IOException is caught here.
            setupCamera(camera, calculateDisplayOrientation(activity, cameraId, camera));
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * setup camera
     *
     * @param camera   camera
     * @param rotation rotation angle
     */
    private void setupCamera(Camera camera, int rotation) {
        Camera.Parameters parameters = camera.getParameters();
        //连续对焦模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        else
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // Picks the supported size with the smallest sum of width and height differences from the
        // view, swapping the view's sides first when rotation is 90 or 270. A 1080x1920 view at
        // rotation 90 matches a 1920x1080 size with a difference of 0.
        float minDemension = Integer.MAX_VALUE;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size currentSize = null;
        for (Camera.Size size : supportedPreviewSizes) {
            float ratio;
            float demension;
            if (rotation % 180 == 0) {
                ratio = Math.abs((1.0f * size.width / size.height) - (1.0f * getWidth() / getHeight()));
                demension = Math.abs(size.width - getWidth()) + Math.abs(size.height - getHeight());
            } else {
                ratio = Math.abs((1.0f * size.width / size.height) - (1.0f * getHeight() / getWidth()));
                demension = Math.abs(size.width - getHeight()) + Math.abs(size.height - getWidth());
            }
            if (demension < minDemension) {
                minDemension = demension;
                currentSize = size;
            }
        }
        // When no size is found, the camera keeps its current preview size.
        if (currentSize != null)
            parameters.setPreviewSize(currentSize.width, currentSize.height);
        // setRotation sets the angle for captured pictures, separate from the display orientation
        // already applied.
        parameters.setRotation(rotation);
        camera.setParameters(parameters);

        if (previewCallback != null) {
            camera.setPreviewCallback(previewCallback);
        }

    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
        }
        releaseCamera();
    }

    public void setLifeCycleCallback(LifeCycleCallback lifeCycleCallback) {
        this.lifeCycleCallback = lifeCycleCallback;
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
        if (camera != null) {
            camera.setPreviewCallback(previewCallback);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the view never consumes a touch gesture.
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stops the running preview so resume can reorient and resize it for the new surface on
        // the same camera.
        if (camera != null) {
            camera.stopPreview();
        }
        resume();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview is started before onStart is reported.
        resume();
        if (null != lifeCycleCallback) {
            lifeCycleCallback.onStart();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // onStop is reported while the camera is still open, before release.
        if (null != lifeCycleCallback) {
            lifeCycleCallback.onStop();
        }
        releaseCamera();
    }

    public interface LifeCycleCallback {
        void onPause();

        void onStart();

        void onStop();
    }

}
