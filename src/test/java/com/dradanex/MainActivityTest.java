/*
 * Drives MainActivity end to end under Robolectric through its views, menus and dialogs, and reads
 * private state by reflection to check what reached the engine. Each test starts from device(),
 * builds the activity with open, which also fires the surface callbacks at 64x48, and leaves
 * closeSurface to clear the audio source and the surface afterwards. The helpers share one
 * pattern: tap and pick click and then idle, waitFor polls for background results, and engine
 * reads the settings last pushed.
 */
package com.dradanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaCodecInfo;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.telrovik.RecordOptionDialog;
import com.tf.particlethink.Device;
import com.tf.particlethink.MainlaunchActivity;
import com.tf.particlethink.R;
import com.tf.particlethink.ScreenshotListActivity;
import com.tf.particlethink.TlApp;
import com.tf.particlethink.VideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The fluid screen on a GLES 3.0 device with a 64x48 surface: the test fires the surface
 * callbacks, plays the sounds, and acts as the codecs, the microphone and the accelerometer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    /**
     * Null when no activity is open. surface then returns without touching any view, which lets a
     * test that destroyed the activity itself still reach closeSurface.
     */
    private MainActivity fluid;

    @Before
    public void device() {
        // Every test resets Device before it builds any activity. restart calls newProcess again
        // between the two activities.
        Device.newProcess();
        Device.gles30();
        // Every data source the activity hands to a player is reported as 1000 ms long with no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void closeSurface() {
        // Clears the microphone source a test may have set, then destroys the surface. surface
        // skips this when fluid is null.
        ShadowAudioRecord.clearSource();
        surface(false);
    }

    private void open(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible. The surface callbacks come
        // only afterwards, as they would for a real surface.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        fluid = controller.get();
        surface(true);
    }

    private void surface(boolean create) {
        if (fluid == null)
            return;
        // Robolectric creates no real surface, so the callbacks are taken from the fake holder of
        // the activity's private mSurfaceView.
        SurfaceView view = (SurfaceView) field(fluid, "mSurfaceView");
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            if (create) {
                cb.surfaceCreated(holder);
                // Every size check here relies on 64x48, for example the screenshot's width of 64.
                cb.surfaceChanged(holder, PixelFormat.RGBA_8888, 64, 48);
            } else {
                cb.surfaceDestroyed(holder);
            }
        }
    }

    private void restart() {
        // Tears down in the same order as closeSurface plus the activity lifecycle, then repeats
        // device()'s newProcess before opening with no intent. The checks after restart therefore
        // see only what carries over into a new activity.
        surface(false);
        controller.pause().stop().destroy();
        Device.newProcess();
        open(null);
    }

    /**
     * Looks only at fields declared on the owner's own class, not at inherited ones. Any
     * reflection failure becomes an AssertionError, so the test fails rather than throwing a
     * checked exception.
     */
    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the engine was last given (its stand-in keeps a copy). */
    private Settings engine() {
        // Two reflective hops: the activity's ntv field, then that object's settings field, cast
        // to Settings.
        return (Settings) field(field(fluid, "ntv"), "settings");
    }

    private void tap(int id) {
        fluid.findViewById(id).performClick();
        Device.idle();
    }

    private ViewGroup presets() {
        return fluid.findViewById(R.id.floatLayout);
    }

    private void pick(int index) {
        tap(R.id.fab);
        tap(R.id.action_particle);
        // Opens the floating button, then the particle menu, then clicks the row at index. Rows
        // follow Preset.List order, as the first test checks.
        presets().getChildAt(index).performClick();
        Device.idle();
    }

    private boolean highlighted(int index) {
        // A row counts as highlighted when its background was inflated from
        // text_background_highlight, as read from the drawable's shadow.
        return shadowOf(presets().getChildAt(index).getBackground()).getCreatedFromResId() == R.drawable.text_background_highlight;
    }

    private String title() {
        return ((TextView) fluid.findViewById(R.id.action_particle)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds, and idles between checks so
        // callbacks posted from background work can run. A final idle and assert fail the test if
        // the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Device.idle();
            Thread.sleep(10);
        }
        Device.idle();
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theTileOpensItShowingEachPresetOnceAndTheTouchReachesTheEngine() throws Exception {
        // Starts from the launcher. The first tile on the first pager page must start
        // MainActivity, and that exact intent is used to open it.
        MainlaunchActivity main = Robolectric.buildActivity(MainlaunchActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        RecyclerView tiles = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView().findViewById(R.id.recycler_view);
        // RecyclerView creates view holders only after measure and layout, so it is laid out by
        // hand at 480x800 before position 0 is looked up.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 480, 800);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        open(intent);

        // There is one row per preset, in list order, and on first open preset 0 is both the title
        // and the highlighted row.
        assertEquals(Preset.List.size(), presets().getChildCount());
        for (int i = 0; i < Preset.List.size(); i++) {
            TextView name = presets().getChildAt(i).findViewById(R.id.typeName);
            assertEquals(Preset.List.get(i).Title, name.getText().toString());
        }
        assertEquals(Preset.List.get(0).Title, title());
        assertTrue(highlighted(0));
        assertEquals(View.VISIBLE, fluid.findViewById(R.id.action_record).getVisibility());
        // This entry offers recording and hides the wallpaper action.
        assertEquals(View.GONE, fluid.findViewById(R.id.action_wallpaper).getVisibility());

        tap(R.id.fab);
        tap(R.id.action_particle);
        assertEquals(View.VISIBLE, fluid.findViewById(R.id.presetListView).getVisibility());
        // A finger on the fluid closes the list and is drawn where it touches.
        View view = (View) field(fluid, "mSurfaceView");
        // The touch goes through dispatchTouchEvent on the surface view itself, so it follows the
        // same path as a real finger.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 20, 30, 0));
        Device.idle();
        assertEquals(View.GONE, fluid.findViewById(R.id.presetListView).getVisibility());
        SparseArray<?> touches = (SparseArray<?>) field(field(fluid, "ntv"), "touches");
        // The touches object is fetched once and then polled, since it may fill only after queued
        // work has run. One entry means one pointer is down.
        waitFor(() -> touches.size() == 1);
    }

    @Test
    public void aPickedPresetGoesToTheEngineAndIsKeptOverARestart() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The accelerometer is added before open, so it already exists when the activity starts.
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        open(null);
        int ink = 3;
        pick(ink);

        Settings preset = Preset.List.get(ink).Set;
        // Gravity is compared with a delta of 0, so the engine must receive the exact float.
        assertEquals(preset.FluidType, engine().FluidType);
        assertEquals(preset.Gravity, engine().Gravity, 0);
        assertEquals(Preset.List.get(ink).Title, title());
        assertTrue(highlighted(ink));
        assertFalse(highlighted(0));
        assertEquals(View.GONE, fluid.findViewById(R.id.presetListView).getVisibility());
        // Picking a preset closes both the list and the menu.
        assertEquals(View.GONE, fluid.findViewById(R.id.menu).getVisibility());
        // This preset has gravity: the phone held upright pulls the fluid down the screen.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{0, 9.8f, 0}).build());
        // With y = 9.8 the expected gravityY is -9.8 times preset.Gravity, for example -4.9 for a
        // Gravity of 0.5. The unboxing cast and == need the same float arithmetic on both sides.
        waitFor(() -> (float) field(field(fluid, "ntv"), "gravityY") == -9.8f * preset.Gravity);

        restart();
        // After a restart with no intent, the same title, fluid type and highlight come back.
        assertEquals(Preset.List.get(ink).Title, title());
        assertEquals(preset.FluidType, engine().FluidType);
        assertTrue(highlighted(ink));
    }

    @Test
    public void randomCyclesThroughTheOtherPresetsOnItsTimerUntilAnotherIsPickedOrTheScreenCloses() {
        open(null);
        int random = Preset.List.size() - 1;
        assertEquals("Random", Preset.List.get(random).Name);
        pick(random);
        assertEquals(Preset.List.get(random).Title, title());

        Set<Integer> shown = new HashSet<>();
        // Twelve waits of one RANDOM_PRESET_DURATION each sample the engine's fluid type. More
        // than one distinct type shows that the timer moves on, and each type lying between 0 and
        // random - 1 shows that it stays within the other presets' indices.
        for (int i = 0; i < 12; i++) {
            Device.wait(MainActivity.RANDOM_PRESET_DURATION);
            shown.add(engine().FluidType);
        }
        assertTrue(shown.toString(), shown.size() > 1);
        for (int type : shown)
            assertTrue(type >= 0 && type < random);

        pick(2);
        // Three whole periods pass after a fixed pick, so a timer still running would have changed
        // the type.
        Device.wait(3 * MainActivity.RANDOM_PRESET_DURATION);
        assertEquals(Preset.List.get(2).Set.FluidType, engine().FluidType);

        pick(random);
        // The Settings object is kept before teardown so it can still be read after fluid is
        // nulled.
        Settings engine = engine();
        surface(false);
        controller.pause().stop().destroy();
        // fluid is nulled so that closeSurface does not fire callbacks on a destroyed activity.
        fluid = null;
        // No preset's type can be -1, given the range check above. A timer still running after
        // destroy would overwrite it within three periods.
        engine.FluidType = -1;
        Device.wait(3 * MainActivity.RANDOM_PRESET_DURATION);
        assertEquals(-1, engine.FluidType);
    }

    @Test
    public void aScreenshotWritesTheJpegAndOffersTheScreenshotList() throws Exception {
        open(null);
        tap(R.id.fab);
        tap(R.id.action_screenshot);
        // The save finishes in the background, so the test waits for a showing alert whose message
        // starts with the expected text.
        waitFor(() -> latestAlert() != null && latestAlert().isShowing() && message(latestAlert()).startsWith("已保存到"));

        File[] shots = new File(TlApp.SCREENSHOT_DIR).listFiles();
        // There is one shot, named with the app's prefix and 64 pixels wide like the surface.
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().startsWith(TlApp.SCREENSHOT_NAME_PREFIX));
        assertEquals(64, ImageIO.read(shots[0]).getWidth());

        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        Intent list = shadowOf(fluid).getNextStartedActivity();
        assertEquals(ScreenshotListActivity.class.getName(), list.getComponent().getClassName());
        // The positive button opens the screenshot list with viewFirstOne set.
        assertTrue(list.getBooleanExtra("viewFirstOne", false));
    }

    @Test
    public void recordingsWithAndWithoutAudioEndInTheFinishDialogWithTheirFiles() throws Exception {
        // Encoders, the audio permission and the microphone are all set up before open. record
        // then checks that the activity saw the permission.
        Device.encoders();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Device.microphone();
        open(null);

        record(true);
        // Waits until exactly one video file exists and it holds bytes.
        waitFor(() -> {
            File[] videos = new File(TlApp.VIDEO_DIR).listFiles();
            return videos != null && videos.length == 1 && videos[0].length() > 0;
        });
        // The timer shows minutes and seconds.
        Device.wait(65000);
        assertEquals("01:05", ((TextView) fluid.findViewById(R.id.textRecordTime)).getText().toString());
        // Stopping hides the recording button and shows the finish dialog, whose positive button
        // opens the video list.
        tap(R.id.buttonRecording);
        AlertDialog done = latestAlert();
        assertEquals("录制完成！", message(done));
        assertEquals(View.GONE, fluid.findViewById(R.id.buttonRecording).getVisibility());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals(VideoListActivity.class.getName(), shadowOf(fluid).getNextStartedActivity().getComponent().getClassName());

        // The file name has the second in it: the next recording starts in a later one.
        Thread.sleep(1000);
        record(false);
        // Back stops a recording first.
        fluid.onBackPressed();
        Device.idle();
        assertEquals("录制完成！", message(latestAlert()));
        assertTrue(latestAlert().isShowing());
        // Back stops the recording and shows the dialog, but it does not finish the activity.
        assertFalse(fluid.isFinishing());
        File[] both = new File(TlApp.VIDEO_DIR).listFiles();
        assertEquals(2, both.length);
        for (File video : both)
            assertTrue(video.getName(), video.getName().startsWith(TlApp.VIDEO_NAME_PREFIX) && video.getName().endsWith(".mp4"));
    }

    /** Through the menu and the record option dialog, at 480x720. */
    private void record(boolean audio) {
        tap(R.id.fab);
        tap(R.id.action_record);
        RecordOptionDialog options = (RecordOptionDialog) ShadowDialog.getLatestDialog();
        // Picks the 480 option, then sets the audio box to the wanted value before starting.
        options.findViewById(R.id.m480Button).performClick();
        ((CheckBox) options.findViewById(R.id.mAudioCheckBox)).setChecked(audio);
        options.findViewById(R.id.mButtonStart).performClick();
        Device.idle();
        assertTrue((boolean) field(fluid, "isRecording"));
        // Audio counts only when both the permission and the choice are true, so with false either
        // of the two may be false.
        assertEquals(audio, fluid.hasRecordAudioPermission && fluid.recordAudio);
        assertEquals(View.VISIBLE, fluid.findViewById(R.id.buttonRecording).getVisibility());
    }

    @Test
    public void backClosesOneLayerAtATime() {
        open(null);
        tap(R.id.fab);
        tap(R.id.action_particle);
        View list = fluid.findViewById(R.id.presetListView), menu = fluid.findViewById(R.id.menu), fab = fluid.findViewById(R.id.fab);

        // Each back press closes one layer: first the preset list, then the menu back to the fab,
        // and only the third press finishes the activity.
        fluid.onBackPressed();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, menu.getVisibility());
        fluid.onBackPressed();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertFalse(fluid.isFinishing());
        fluid.onBackPressed();
        assertTrue(fluid.isFinishing());
    }
}
