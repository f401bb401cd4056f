/*
 * Serves CameraManager: picks the first back-facing camera id, then combines that camera's
 * mounting angle with the display rotation.
 */
package com.drameto.vision.camera;

import android.app.Activity;
import android.hardware.Camera;

/** Finds the back camera and the turn that stands its preview upright on the screen. */
public class FilterHelper {

    /** Id of the first back-facing camera, or 0 when none is listed. */
    public int getBackCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return id;
            }
        }
        // Also returned when the device lists no camera at all.
        return 0;
    }

    /** Clockwise degrees that turn the back camera's image upright for the screen's rotation. */
    public int getPreviewRotation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int screenDegrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        // getRotation counts quarter turns (0..3), and adding 360 keeps the difference
        // non-negative: orientation 90 with the display at 1 (90 degrees) gives 0, and at 3 (270
        // degrees) gives 180.
        return (info.orientation - screenDegrees + 360) % 360;
    }
}
