/*
 * Forwards a camera preview frame to a Handler once that handler is set. setHandler supplies the
 * handler and message code. The next frame with a known preview size is sent with the width as
 * arg1, the height as arg2 and the raw bytes as obj, so each frame needs a new setHandler call.
 */
package cn.com.solvovex.mhsc.models.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

final class PreviewFrameCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewFrameCallback.class.getSimpleName();

    private final CameraConfigurationManager configManager;
    private Handler previewHandler;
    private int previewMessage;

    PreviewFrameCallback(CameraConfigurationManager configManager) {

        this.configManager = configManager;
    }

    void setHandler(Handler previewHandler, int previewMessage) {

        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        Point cameraResolution = configManager.getPreviewPoint();
        // A local copy makes the null check and the send use the same reference.
        Handler thePreviewHandler = previewHandler;
        // Frames that arrive before a handler is set or before the preview size is known are
        // dropped.
        if (cameraResolution != null && thePreviewHandler != null) {

            Message message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            // Only one frame is delivered per handler set
            previewHandler = null;
        }
    }
}
