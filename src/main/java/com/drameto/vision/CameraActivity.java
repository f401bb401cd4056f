/*
 * Shows a live camera preview through a filter, with a filter-strength bar and a zoom bar, and
 * saves filtered photos. onCreate binds GPUImage to the surface view, builds CameraManager on it
 * and installs one Filter whose strength the Adjuster takes from the filter bar. The camera is
 * opened in each onResume and closed in each onPause. The first resume reads Camera.Parameters,
 * which zoom changes and captures later modify and write back. A capture runs through autofocus,
 * takePicture and a temporary JPEG on disk, then GPUImage re-saves that image through the filter
 * before the controls come back.
 */
package com.drameto.vision;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.funnyeasy.lib.Launcher;
import com.funnyeasy.lib.PrefsUtil;
import com.drameto.vision.camera.CameraManager;
import com.drameto.vision.camera.FilterHelper;
import com.drameto.vision.storage.StorageConfig;
import com.drameto.vision.filter.Filter;
import com.drameto.vision.filter.FilterAdjustment;
import com.drameto.vision.filter.FilterChain;
import com.drameto.vision.util.VerticalSeekBar;
import com.spec.kompsa.night.vision.simulated.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class CameraActivity extends Activity {

    private GPUImage gpuImage;
    private CameraManager cameraManager;

    private FilterHelper filterHelper;
    private Filter filter;
    private FilterChain filterChain;
    /**
     * Sets the intensity of the shared filter. It gets the filter bar's progress both while
     * dragging and on each resume.
     */
    private FilterAdjustment.Adjuster filterAdjuster;

    private SeekBar filterSeekBar;
    private VerticalSeekBar zoomSeekBar;
    /**
     * Null until the first resume, then kept for the life of the activity. Zoom, picture size and
     * rotation are all set on this one object and pushed to the camera with setParameters.
     */
    private Camera.Parameters cameraParameters;

    private ImageButton backButton;
    private ImageButton captureButton;
    private ImageButton moreButton;

    private TextView filterInfoView;
    private String filterInfoText;

    /**
     * True from onCreate until the first resume that opens the camera, so parameters and the zoom
     * range are read only once.
     */
    private boolean firstResume;

    private SeekBar.OnSeekBarChangeListener filterSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            // Progress goes to the adjuster unscaled.
            filterAdjuster.setIntensity(progress);
            filterInfoText = getString(R.string.filter_str1) + "\n";
            // Both bars are needed for the live readout. When onCreate sets the filter bar to 50,
            // zoomSeekBar has not been looked up yet, so the else branch shows a fixed 50% and 0%
            // instead.
            if (filterSeekBar != null && zoomSeekBar != null) {
                filterInfoText += getString(R.string.filter_str2)
                        + filterSeekBar.getProgress() + "%\n";
                // Zoom is shown as a share of the bar's maximum: progress 15 of max 30 gives 15 *
                // 100 / 30 = 50%, and the int cast truncates any fraction.
                filterInfoText += getString(R.string.filter_str3)
                        + (int) (zoomSeekBar.getProgress() * 100.0f / zoomSeekBar
                                .getMax()) + "%";
            } else {
                filterInfoText += getString(R.string.filter_str2) + 50 + "%\n";
                filterInfoText += getString(R.string.filter_str3) + 0 + "%";
            }
            filterInfoView.setText(filterInfoText);

        }
    };

    private VerticalSeekBar.OnZoomListener zoomListener = new VerticalSeekBar.OnZoomListener() {
        @Override
        public void onStopTrackingTouch(VerticalSeekBar verticalSeekBar) {

        }

        @Override
        public void onStartTrackingTouch(VerticalSeekBar verticalSeekBar) {

        }

        @Override
        public void onProgressChanged(VerticalSeekBar verticalSeekBar,
                int progress, boolean fromUser) {
            // Needs cameraParameters from the first resume, which also sets the bar's max to
            // getMaxZoom, so progress stays within the camera's zoom range.
            cameraParameters.setZoom(progress);
            cameraManager.getCamera().setParameters(cameraParameters);
            // Builds the same readout as the filter listener, so moving either bar refreshes both
            // figures.
            filterInfoText = getString(R.string.filter_str1) + "\n";
            if (filterSeekBar != null && zoomSeekBar != null) {
                filterInfoText += getString(R.string.filter_str2)
                        + filterSeekBar.getProgress() + "%\n";
                filterInfoText += getString(R.string.filter_str3)
                        + (int) (zoomSeekBar.getProgress() * 100.0f / zoomSeekBar
                                .getMax()) + "%";
            } else {
                filterInfoText += getString(R.string.filter_str2) + 50 + "%\n";
                filterInfoText += getString(R.string.filter_str3) + 0 + "%";
            }
            filterInfoView.setText(filterInfoText);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The controls stay hidden from the tap until the picture is saved or its write fails,
            // so they are not touched mid-capture.
            if (v.getId() == R.id.btnCap) {
                backButton.setVisibility(ImageButton.INVISIBLE);
                captureButton.setVisibility(ImageButton.INVISIBLE);
                moreButton.setVisibility(ImageButton.INVISIBLE);
                filterSeekBar.setVisibility(View.INVISIBLE);
                zoomSeekBar.setVisibility(View.INVISIBLE);
                showToast(R.string.caping);
                // The photo is taken only once focusing reports back, in autoFocusCallback.
                cameraManager.getCamera().autoFocus(autoFocusCallback);
            } else if (v.getId() == R.id.btnBack) {
                finish();
            } else if (v.getId() == R.id.btnMore) {
                Launcher.start(Launcher.createIntent(CameraActivity.this,
                        "YOUR_APP_ID"));
            }
        }
    };

    private void showToast(int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
    }

    // Brings back the controls that a capture hid.
    private void showControls() {
        backButton.setVisibility(ImageButton.VISIBLE);
        captureButton.setVisibility(ImageButton.VISIBLE);
        moreButton.setVisibility(ImageButton.VISIBLE);
        filterSeekBar.setVisibility(View.VISIBLE);
        zoomSeekBar.setVisibility(View.VISIBLE);
    }

    // Timestamped JPEG path in the app's Pictures folder; null if the folder can't be created.
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                StorageConfig.FOLDER_NAME);
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "IMG_"
                + timeStamp + ".jpg");
    }

    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Runs whether or not focusing succeeded. Size and rotation are written into the
            // shared parameters just before shooting, so later setParameters calls carry them too.
            cameraParameters.setPictureSize(640, 480);
            cameraParameters.setRotation(90);
            cameraManager.getCamera().setParameters(cameraParameters);
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            cameraManager.getCamera().takePicture(null, null, pictureCallback);

        }
    };

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, final Camera camera) {

            // If the folder can't be made this is null, the FileOutputStream constructor then
            // throws, and the catch below handles it.
            File pictureFile = getOutputMediaFile();
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                fos.write(data);
            } catch (Exception e) {
                System.out.println(e);
                showToast(R.string.save_fail);
                // takePicture stops the preview, so it is restarted here as well as after a
                // successful save.
                camera.startPreview();
                showControls();
                return;
            }

            // The shot is read back from disk so GPUImage can render it again with the current
            // filter.
            Bitmap bitmap = BitmapFactory.decodeFile(pictureFile
                    .getAbsolutePath());

            final GLSurfaceView gLSurfaceView = (GLSurfaceView) findViewById(R.id.cameraSurfaceView);

            // Continuous rendering is paused while GPUImage renders the still. The save listener
            // restores it.
            gLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            // Saves a second, filtered copy in the same folder, named by the millisecond clock.
            // The listener runs once that save is done.
            gpuImage.saveToPictures(
                    bitmap,
                    StorageConfig.FOLDER_NAME,
                    System.currentTimeMillis() + ".jpg",
                    new GPUImage.OnPictureSavedListener() {

                        @Override
                        public void onPictureSaved(Uri uri) {
                            // Removes the unfiltered temporary file so only the filtered copy
                            // remains.
                            pictureFile.delete();
                            camera.startPreview();
                            showToast(R.string.save_successful);

                            showControls();
                            gLSurfaceView
                                    .setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                        }
                    });
        }


    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_camera);

        // GPUImage must be bound to the surface view before CameraManager is built on it.
        gpuImage = new GPUImage(this);
        gpuImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.cameraSurfaceView));

        filterHelper = new FilterHelper();

        cameraManager = new CameraManager(gpuImage, filterHelper, this);

        filterInfoView = (TextView) this.findViewById(R.id.filterInfoTV);
        filterInfoView.setText(R.string.filter_str1);

        filter = new Filter((byte) 0);
        filterChain = new FilterChain();
        filterAdjuster = new FilterAdjustment.Adjuster(filter);

        // GPUImage and the adjuster share this one filter instance, so intensity changes show in
        // the preview.
        gpuImage.setFilter(filter);

        filterSeekBar = (SeekBar) this.findViewById(R.id.filterSB);
        filterSeekBar.setOnSeekBarChangeListener(filterSeekBarListener);
        // Starts the filter at 50. This also fires the listener and sets the first readout.
        filterSeekBar.setProgress(50);

        zoomSeekBar = (VerticalSeekBar) this.findViewById(R.id.zoomSB);
        // The zoom bar's max stays unset until the first resume reads the camera's maximum zoom.
        zoomSeekBar.setOnZoomListener(zoomListener);

        firstResume = true;

        backButton = (ImageButton) this.findViewById(R.id.btnBack);
        backButton.setOnClickListener(clickListener);

        captureButton = (ImageButton) this.findViewById(R.id.btnCap);
        captureButton.setOnClickListener(clickListener);

        moreButton = (ImageButton) this.findViewById(R.id.btnMore);
        moreButton.setOnClickListener(clickListener);


        // Runs on each creation, but only when the stored preference is enabled.
        if (PrefsUtil.isEnabled(CameraActivity.this)) {
            Launcher.start(Launcher.createIntent(
                    CameraActivity.this,
                    "YOUR_RECOMMEND_APP_ID"));
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        // The camera is released on every pause and reopened in onResume, which is why settings
        // are reapplied there.
        cameraManager.closeCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        try {
            // On failure the activity finishes and returns early, so no parameters are read or
            // written.
            cameraManager.openCamera();
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.init_camera_fail);
            finish();
            return;
        }

        if (firstResume) {
            firstResume = false;
            cameraParameters = cameraManager.getCamera().getParameters();
            zoomSeekBar.setMax(cameraParameters.getMaxZoom());
            zoomSeekBar.setProgress(0);
        }

        // Reapplied on every resume because the camera was reopened: the adjuster gets the bar's
        // progress and the kept zoom is written to the new camera.
        filterAdjuster.setIntensity(filterSeekBar.getProgress());
        cameraParameters.setZoom(zoomSeekBar.getProgress());
        cameraManager.getCamera().setParameters(cameraParameters);

    }
}
