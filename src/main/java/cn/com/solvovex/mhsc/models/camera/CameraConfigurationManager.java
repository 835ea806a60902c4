package cn.com.solvovex.mhsc.models.camera;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * Keeps the camera's preview size, read from its parameters once the camera is open.
 */
final class CameraConfigurationManager {

    private Point previewPoint;

    /**
     * Reads the preview size the camera is set to. Until this runs, getPreviewPoint is null.
     */
    void initFromCameraParameters(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewPoint = new Point(size.width, size.height);
    }

    Point getPreviewPoint() {
        return previewPoint;
    }
}
