/*
 * Runs CameraActivity under Robolectric with a shadowed camera and checks its lifecycle, both seek
 * bars, capture and saving, the Back and More buttons, the promotion start and a camera that fails
 * to open. setUp registers one back camera at id 0. Each test calls open() itself, so it can first
 * set Device.broken, the promotion flag or the folder. Inner state is read by reflection on
 * private fields (cameraManager, filter, intensity) and from the info label's text.
 */
package com.drameto.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drameto.vision.camera.CameraManager;
import com.drameto.vision.storage.StorageConfig;
import com.drameto.vision.util.VerticalSeekBar;
import com.spec.kompsa.night.vision.simulated.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.Device.class)
public class CameraActivityTest {

    /** The camera: max zoom 30, real JPEG pictures, an open that may fail. */
    @Implements(Camera.class)
    public static class Device extends ShadowCamera {
        /**
         * Static so a test can set it before the activity opens the camera; setUp resets it
         * because static fields are not cleared between tests.
         */
        static boolean broken;

        @Implementation
        protected static Camera open(int cameraId) {
            if (broken) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            // A max zoom of 30 lets the tests expect a zoom bar max of 30 and read zoom 15 as
            // 15/30 = 50%.
            parameters.set("max-zoom", 30);
            return parameters;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            // A real camera stops its preview when it takes a picture, so isPreviewing afterwards
            // shows that the activity restarted it.
            stopPreview();
            // The data the shadow passes in is ignored; the jpeg callback gets a freshly
            // compressed 640x480 JPEG, so the save path has real bytes to handle.
            super.takePicture(shutter, raw, (empty, camera) -> {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.JPEG, 90, out);
                jpeg.onPictureTaken(out.toByteArray(), camera);
            });
        }
    }

    /**
     * Writes the preference file and key that PrefsUtil.isEnabled reads as the promotion flag;
     * commit writes at once, so an activity opened next sees it.
     */
    static void enablePromotion(Context context) {
        context.getSharedPreferences("funnyeasy", Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", true).commit();
    }

    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;
    /**
     * The Pictures subfolder that GPUImage.saveToPictures writes into for this folder name.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), StorageConfig.FOLDER_NAME);

    @Before
    public void setUp() {
        Device.broken = false;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    private void open() {
        // setup() takes the activity through create, start and resume before returning.
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
    }

    private Camera camera() {
        // Null after pause, because closeCamera clears the manager's field.
        return ReflectionHelpers.<CameraManager>getField(activity, "cameraManager").getCamera();
    }

    private String info() {
        return ((TextView) activity.findViewById(R.id.filterInfoTV)).getText().toString();
    }

    @Test
    public void resumeStartsThePreviewAndPauseReleasesTheCamera() {
        open();
        Camera camera = camera();
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.zoomSB)).getMax());
        // The Camera taken before pausing must be released, and the manager must hold none.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(camera());
    }

    @Test
    public void intensityBarChangesTheFilter() {
        open();
        ((SeekBar) activity.findViewById(R.id.filterSB)).setProgress(80);
        Object filter = ReflectionHelpers.getField(activity, "filter");
        // Bar progress 80 must arrive in Filter's intensity field as 0.8.
        assertEquals(0.8f, (float) ReflectionHelpers.getField(filter, "intensity"), 1e-6f);
        assertEquals("Night vision\nIntensity: 80%\nZoom: 0%", info());
    }

    @Test
    public void zoomBarZoomsTheCamera() {
        open();
        ((VerticalSeekBar) activity.findViewById(R.id.zoomSB)).setProgress(15);
        // Progress 15 goes to the camera as zoom 15; the label shows 15 of max 30 as 50%, next to
        // the untouched intensity of 50%.
        assertEquals(15, camera().getParameters().getZoom());
        assertEquals("Night vision\nIntensity: 50%\nZoom: 50%", info());
    }

    @Test
    public void captureSavesThePictureAndRestartsThePreview() {
        open();
        // These controls are all hidden during capture and all visible again once saving ends.
        int[] controls = {R.id.btnBack, R.id.btnCap, R.id.btnMore, R.id.filterSB, R.id.zoomSB};
        activity.findViewById(R.id.btnCap).performClick();
        for (int id : controls) {
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals("Capturing…", ShadowToast.getTextOfLatestToast());

        Camera camera = camera();
        // The capture waits on autofocus, so reporting success lets it go on; idling the main
        // looper then runs the onPictureSaved call that saveToPictures posts.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        shadowOf(Looper.getMainLooper()).idle();

        String[] saved = folder.list();
        assertEquals(1, saved.length);
        // Names must be digits plus .jpg; the name itself serves as the failure message.
        assertTrue(saved[0], saved[0].matches("\\d+\\.jpg"));
        assertTrue(new File(folder, saved[0]).length() > 0);
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
        for (int id : controls) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void captureThatCannotBeWrittenBringsTheControlsBack() throws Exception {
        folder.getParentFile().mkdirs();
        // A plain file where the capture folder should be makes mkdirs and the file write fail.
        folder.createNewFile();
        open();
        activity.findViewById(R.id.btnCap).performClick();
        Camera camera = camera();
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertEquals("The picture could not be saved", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnCap).getVisibility());
    }

    @Test
    public void backButtonClosesTheScreen() {
        open();
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreButtonOpensTheStorePage() {
        open();
        activity.findViewById(R.id.btnMore).performClick();
        assertEquals("market://details?id=YOUR_APP_ID",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void openingWithPromotionEnabledOpensTheRecommendedApp() {
        // Set before the activity starts, so the promotion is already on while the activity is
        // created.
        enablePromotion(RuntimeEnvironment.getApplication());
        open();
        assertEquals("market://details?id=YOUR_RECOMMEND_APP_ID",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCameraThatFailsToOpenClosesTheScreen() {
        // Every Camera.open now throws, so the activity never gets a camera.
        Device.broken = true;
        open();
        assertEquals("The camera could not be opened", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
