/*
 * Keeps the one Camera between openCamera and closeCamera: FilterHelper supplies the back camera's
 * id and the upright rotation, and GPUImage gets both with no flips. getCamera returns null before
 * the first open and after each close.
 */
package com.drameto.vision.camera;

import android.app.Activity;
import android.hardware.Camera;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Opens the back camera and hands it to GPUImage, which draws its preview through the filter.
 */
public class CameraManager {

    private final GPUImage gpuImage;
    private final FilterHelper filterHelper;
    private final Activity activity;
    private Camera camera;

    public CameraManager(GPUImage gpuImage, FilterHelper filterHelper, Activity activity) {
        this.gpuImage = gpuImage;
        this.filterHelper = filterHelper;
        this.activity = activity;
    }

    /** Throws a RuntimeException when the camera can't be opened. */
    public void openCamera() {
        int cameraId = filterHelper.getBackCameraId();
        // If open throws, the field keeps its earlier value and GPUImage is not set up.
        camera = Camera.open(cameraId);
        gpuImage.setUpCamera(camera, filterHelper.getPreviewRotation(activity, cameraId), false,
                false);
    }

    public void closeCamera() {
        if (camera != null) {
            camera.release();
            // Clearing the field turns a second closeCamera into a no-op instead of a second
            // release.
            camera = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }
}
