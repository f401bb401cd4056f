/*
 * Runs MainActivity under Robolectric. JUnit makes a new test instance for each test, so the field
 * initializers give every test a freshly set-up activity. The tests check the banner slot, the
 * button wiring, starting CameraActivity, the flag-gated More button and leaving by Back.
 */
package com.drameto.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.spec.kompsa.night.vision.simulated.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /** The app's start (README). */
    @Test
    public void opensAndRunsItsLifecycle() {
        ViewGroup adLayout = activity.findViewById(R.id.adlayout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        assertTrue(activity.findViewById(R.id.btnStart).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.btnMore).hasOnClickListeners());
        // The extra lifecycle steps only have to run without throwing.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void startButtonOpensTheCamera() {
        activity.findViewById(R.id.btnStart).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void moreButtonOpensTheStorePageOnlyWhenEnabled() {
        activity.findViewById(R.id.btnMore).performClick();
        // With the promotion flag off, the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Setting the flag after the activity is created still changes the next click.
        CameraActivityTest.enablePromotion(activity);
        activity.findViewById(R.id.btnMore).performClick();
        assertEquals("market://details?id=YOUR_APP_ID",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backLeavesThroughTheAdHandler() {
        activity.onBackPressed();
        // The finish comes from a posted Handler message, as AdManager's handler does on its exit
        // message, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
