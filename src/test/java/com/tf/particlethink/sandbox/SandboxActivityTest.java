/*
 * Runs SandboxActivity under Robolectric and plays the GL thread by calling the GLSurfaceView's
 * renderer directly, then checks the ParticleRenderer's parameters or the FPS text after frames
 * and synthetic touches. The helpers share the activity, content, controller and eventTime fields.
 * open() builds the activity and calls surfaceUp(), and surfaceUp() must run before controller is
 * read, because the field is taken from the activity only after the first frame. drag() and
 * touch() feed events through dispatch(), and each one advances eventTime so that event times keep
 * rising across gestures.
 */
package com.tf.particlethink.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tf.particlethink.Device;
import com.tf.particlethink.MainlaunchActivity;
import com.tf.particlethink.R;
import com.tf.particlethink.fragment.fragment3;
import com.tf.particlethink.p.a5.ParticleGarden;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SandboxActivityTest {
    private SandboxActivity activity;
    private ViewGroup content;
    private ParticleRenderer controller;
    /**
     * Running clock for synthetic events, shared by drag() and touch() and only ever increased.
     */
    private long eventTime;

    @Before
    public void onAGles3Device() {
        Device.gles30();
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(SandboxActivity.class, intent).setup().get();
        surfaceUp();
    }

    private void surfaceUp() {
        content = activity.findViewById(android.R.id.content);
        // Act as the device's GL thread: the surface comes up, gets its size, and frames are drawn.
        GLSurfaceView.Renderer gl = ReflectionHelpers.getField(content.getChildAt(0), "mRenderer");
        // The renderer is called in the order the GL thread uses: created, then sized, then drawn.
        gl.onSurfaceCreated(null, null);
        // A 320 by 470 surface, so 320 is the shorter side used by the drag test and (160, 235) is
        // its centre, used by touch().
        gl.onSurfaceChanged(null, 320, 470);
        // The clock moves one second before the first frame, which gives the 0.997 AbsTime checked
        // later.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        gl.onDrawFrame(null);
        // This is read after the frame, so any drag dispatched before surfaceUp() finds the
        // renderer with no effect loaded yet.
        controller = ReflectionHelpers.getField(activity, "controller");
    }

    /**
     * The third tile of the third tab opens the sandbox (the fourth, the system's preview of the live
     * wallpaper). The effect from R.raw.effects runs: its parameters are loaded and a frame advances
     * its clock.
     */
    @Test
    public void opensFromItsTileAndShowsTheEffect() {
        Device.newProcess();
        MainlaunchActivity main = Robolectric.buildActivity(MainlaunchActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        Device.idle();
        RecyclerView tiles = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof fragment3) {
                tiles = (RecyclerView) f.getView();
            }
        }
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 4000);
        tiles.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent wallpaper = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        assertEquals(ParticleGarden.class.getName(), wallpaper.<ComponentName>getParcelableExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT).getClassName());
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent sandbox = shadowOf(main).getNextStartedActivity();
        assertEquals(SandboxActivity.class.getName(), sandbox.getComponent().getClassName());

        open(sandbox);
        assertTrue(content.getChildAt(0) instanceof GLSurfaceView);
        assertEquals(9, controller.system.parameters.size());

        Bundle values = controller.getParams();
        assertEquals(5000.0, values.getDouble("Rate"), 1e-9);
        assertEquals(2.7, values.getDouble("LifeTime"), 1e-6);
        // One second at Speed 1, scaled by the auto control's starting factor 0.997.
        assertEquals(0.997, values.getDouble("AbsTime"), 1e-3);
        // Both sides compute 1/5000 in float, so they must match exactly; 1/5000 is 0.0002.
        assertEquals(1 / 5000f, values.getFloat("u_IR"), 0);
        assertEquals(1 / 2.7f, values.getFloat("u_ILT"), 1e-6);
    }

    /** The FPS text shows how many frames were drawn in the last second. */
    @Test
    public void fpsTextShowsTheFramesOfEachSecond() {
        open(new Intent());
        GLSurfaceView.Renderer gl = ReflectionHelpers.getField(content.getChildAt(0), "mRenderer");
        // Twenty frames 50 ms apart fill exactly one second, so the text must read 20.
        for (int frame = 0; frame < 20; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            gl.onDrawFrame(null);
        }
        assertEquals("20", ((TextView) content.getChildAt(1)).getText().toString());
    }

    /** A drag along the bottom edge changes LifeTime by e^(distance / shorter side), up to its Max of 10. */
    @Test
    public void dragChangesLifeTimeWithinItsMax() {
        open(new Intent());
        // A drag from x 100 to 220 at y 440 (near the bottom of 470) covers 120 px, so LifeTime
        // becomes 2.7·e^(120/320) ≈ 3.93.
        drag(100, 220, 440);
        assertEquals(2.7 * Math.exp(120 / 320.0), controller.getParams().getDouble("LifeTime"), 1e-4);
        // Four drags in all make 480 px, so 2.7·e^1.5 ≈ 12.1, which is held at the Max of 10.
        for (int i = 0; i < 3; i++) {
            drag(100, 220, 440);
        }
        assertEquals(10.0, controller.getParams().getDouble("LifeTime"), 0);
    }

    /** A drag before the GL thread has loaded the effect changes nothing; the effect then starts as stored. */
    @Test
    public void dragBeforeTheSurfaceIsUpChangesNothing() {
        // Only the activity is built here, without surfaceUp(), so the drag reaches it before any
        // frame is drawn.
        activity = Robolectric.buildActivity(SandboxActivity.class).setup().get();
        drag(100, 220, 440);
        surfaceUp();
        assertEquals(2.7, controller.getParams().getDouble("LifeTime"), 1e-6);
    }

    /** A pinch out in the middle brings the camera closer (CamDist steps by e^-ln(factor)). */
    @Test
    public void pinchChangesCamDist() {
        open(new Intent());
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The first pointer keeps the default id 0, and the second gets id 1.
        ids[1].id = 1;
        touch(MotionEvent.ACTION_DOWN, ids, 1, 100);
        // The pointer index 1 is packed into the action bits, so this marks the second finger
        // going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 2, 100);
        // Half goes from 100 to 200, so the finger spread doubles from 200 to 400 px in ten moves.
        for (int half = 110; half <= 200; half += 10) {
            touch(MotionEvent.ACTION_MOVE, ids, 2, half);
        }
        float camDist = controller.getParams().getFloat("CamDist");
        // The bounds are 7/2 = 3.5 and 7·2/3 ≈ 4.67, and both are strict.
        assertTrue(camDist < 7f * 200 / 300 && camDist > 7f * 100 / 200);
    }

    private void drag(float fromX, float toX, float y) {
        dispatch(MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // From 100 to 220 this sends six moves, at x 120, 140 and so on up to 220, each 10 ms
        // apart.
        for (float x = fromX + 20; x <= toX; x += 20) {
            dispatch(MotionEvent.obtain(eventTime, eventTime += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        dispatch(MotionEvent.obtain(eventTime, eventTime += 500, MotionEvent.ACTION_UP, toX, y, 0));
        // A one-second gap keeps each drag apart in time from the next one.
        eventTime += 1000;
    }

    /** Pointers at (160, 235 -/+ half), so the focus stays in the middle region. */
    private void touch(int action, MotionEvent.PointerProperties[] ids, int count, float half) {
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = at[1].x = 160;
        at[0].y = 235 - half;
        at[1].y = 235 + half;
        // For ACTION_DOWN count is 1, so only the first coordinates (160, 235 − half) are used.
        dispatch(MotionEvent.obtain(0, eventTime += 10, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void dispatch(MotionEvent event) {
        activity.dispatchTouchEvent(event);
        // The event is recycled only after dispatchTouchEvent returns, so the activity never sees
        // a recycled event.
        event.recycle();
    }
}
