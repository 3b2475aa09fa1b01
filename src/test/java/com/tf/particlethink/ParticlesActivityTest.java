/*
 * Covers the particle screen as a tile opens it, with a "particleType" extra. open() builds the
 * activity and takes the wrapper's first child as the engine view. fireSurface() plays the surface
 * callbacks so the GL thread starts, and waitFor() polls for results produced on that thread. What
 * the engine received is read from EngineStandIn, using the engine's key and a value name. The
 * last type is stored under "particleType" in "wallpaperSet", and each type's own settings go to a
 * preferences file named after the type followed by "wallpaperSet". tearDown() destroys the
 * surface before the activity, in the order a device uses.
 */
package com.tf.particlethink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cc.common.SharePrefInstance;
import com.tf.particlethink.fragment.fragment1;
import com.tf.particlethink.fragment.fragment2;
import com.tf.particlethink.fragment.fragment3;
import com.telrovik.RecordableSurfaceView;
import com.tf.particlethink.p.flock.PreviewView;
import com.tf.particlethink.sandbox.ParticleRenderer;
import com.warkiz.tickseekbar.TickSeekBar;
import com.welteto.EngineStandIn;
import com.welteto.space.SpaceView;
import com.welteto.zz.base.GLES20Renderer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The particle screen as a tile opens it (extra particleType); the test fires the surface
 * callbacks and reads back what the native engine stand-in was given.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticlesActivityTest {
    /**
     * Both fields are set by open() and read by tearDown(). A test that has already destroyed the
     * activity sets them to null so that teardown skips them.
     */
    private ActivityController<ParticlesActivity> controller;
    private RecordableSurfaceView view;

    /**
     * Casting the wrapper's first child means every engine view, whatever the type, must be a
     * RecordableSurfaceView subclass.
     */
    private ParticlesActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticlesActivity.class)
                .putExtra("particleType", type);
        controller = Robolectric.buildActivity(ParticlesActivity.class, intent).setup();
        ViewGroup wrapper = controller.get().findViewById(R.id.gl_surface_view_wrapper);
        view = (RecordableSurfaceView) wrapper.getChildAt(0);
        return controller.get();
    }

    /**
     * Each callback gets surfaceCreated before surfaceChanged, as a real surface delivers them.
     * The 320 × 480 size is what the engine test later reads back as width 320.
     */
    private void fireSurface() {
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(view.getHolder());
            cb.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, 320, 480);
        }
    }

    /**
     * Polls at most 500 times, 10 ms apart (about 5 s), then asserts. A result that never arrives
     * fails the test instead of hanging it.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * view is null when a test nulled it or failed before open(), and then no callbacks are fired.
     */
    @After
    public void tearDown() {
        if (view != null) {
            for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                cb.surfaceDestroyed(view.getHolder());
            }
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Each row pairs a type extra with the view class expected for it. The loop destroys every
     * activity itself and then nulls both fields, so tearDown() neither destroys the last one
     * twice nor reports a surface that was never created.
     */
    @Test
    public void eachTileTypeShowsItsEngineViewAndStoresTheType() {
        Object[][] types = {
                {"flas", com.welteto.fluidart.GL2JNIView.class},
                {"triplea", com.welteto.triplea.GL2JNIView.class},
                {"firework", com.welteto.fireworkslivewallpaper.GL2JNIView.class},
                {"line", com.welteto.particleart.GL2JNIView.class},
                {"geoart", com.welteto.geoart.GL2JNIView.class},
                {"bigbang", com.welteto.bigbanghd.GL2JNIView.class},
                {"neoarthd", com.welteto.neoarthd.GL2JNIView.class},
                {"ae", PreviewView.class},
                {"space", SpaceView.class}};
        for (Object[] type : types) {
            Activity activity = open((String) type[0]);
            assertEquals(type[1], view.getClass());
            assertEquals(type[0], activity.getSharedPreferences("wallpaperSet", Context.MODE_PRIVATE)
                    .getString("particleType", null));
            controller.pause().stop().destroy();
        }
        controller = null;
        view = null;
    }

    @Test
    public void surfaceStartsTheEngineAndTouchesReachIt() throws Exception {
        open("triplea");
        fireSurface();
        // A frame count above zero shows the GL thread has drawn, and only after that is the size
        // checked.
        waitFor(() -> EngineStandIn.value(EngineStandIn.zqtriplea(), "frames") > 0);
        assertEquals(320, EngineStandIn.value(EngineStandIn.zqtriplea(), "width"), 0);

        // Down, move and up are sent once each from this thread. The counters must each be 1, x
        // and y must hold the last position (30, 40), and touchCount must be 1 for the single
        // pointer.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 30, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 30, 40, 0));

        String engine = EngineStandIn.zqtriplea();
        assertEquals(1, EngineStandIn.value(engine, "down"), 0);
        assertEquals(1, EngineStandIn.value(engine, "moves"), 0);
        assertEquals(1, EngineStandIn.value(engine, "up"), 0);
        assertEquals(30, EngineStandIn.value(engine, "x"), 0);
        assertEquals(40, EngineStandIn.value(engine, "y"), 0);
        assertEquals(1, EngineStandIn.value(engine, "touchCount"), 0);
    }

    /**
     * Both seek bars are dragged to their end. The preferences keep the raw positions, 25 and
     * 9999. The engine is given 25 × 0.4 + 1 = 11 for thickness, and 10000 for the particle count.
     */
    @Test
    public void settingsDialogStoresTheTypesSettingsAndTheEngineGetsThem() {
        Activity activity = open("geoart");
        activity.findViewById(R.id.selection_setting).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dragToEnd(dialog.findViewById(R.id.mThickSeekBar));
        dragToEnd(dialog.findViewById(R.id.mNumberSeekBar));

        assertEquals(25, activity.getSharedPreferences("geoartwallpaperSet", Context.MODE_PRIVATE).getInt("THICK", -1));
        assertEquals(9999, activity.getSharedPreferences("geoartwallpaperSet", Context.MODE_PRIVATE).getInt("NUMBER", -1));
        String engine = EngineStandIn.geoart();
        assertEquals(25 * 0.4f + 1, EngineStandIn.value(engine, "thick"), 0.001);
        assertEquals(10000, EngineStandIn.value(engine, "number"), 0);
    }

    /**
     * The settings are written before open(), so the asserted Rate and LifeTime must come from
     * these three stored values rather than from defaults.
     */
    @Test
    public void spaceStartsWithItsStoredSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("spacewallpaperSet", Context.MODE_PRIVATE).edit().putInt("NUMBER", 7).putInt("THICK", 30).putInt("TAIL", 9).commit();
        open("space");
        fireSurface();
        ParticleRenderer renderer = (ParticleRenderer) view.getRenderer();
        // The effect is loaded on the GL thread when the surface is created, and u_VS is set when
        // it has changed, after that.
        waitFor(() -> {
            // Until the GL thread has loaded the effect, getParams() leads to a
            // NullPointerException; this is counted as "not yet" so the polling continues.
            try {
                return renderer.getParams().containsKey("u_VS");
            } catch (NullPointerException notYet) {
                return false;
            }
        });

        assertEquals(700, renderer.getParams().getDouble("Rate"), 0);
        assertEquals(3.0, renderer.getParams().getDouble("LifeTime"), 0.001);
    }

    /**
     * Choosing item 2 in the colour menu reaches the engine as colour 2 and is stored as "COLORS".
     * Each tap on play toggles auto mode, first to 1 and then back to 0.
     */
    @Test
    public void colourAndAutoChangeWhatTheEngineIsGiven() {
        Activity activity = open("bigbang");
        activity.findViewById(R.id.selection_menu).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(2, EngineStandIn.value(EngineStandIn.bigbanghd(), "color"), 0);
        assertEquals(2, activity.getSharedPreferences("bigbangwallpaperSet", Context.MODE_PRIVATE).getInt("COLORS", -1));

        activity.findViewById(R.id.selection_play).performClick();
        assertEquals(1, EngineStandIn.value(EngineStandIn.bigbanghd(), "auto"), 0);
        activity.findViewById(R.id.selection_play).performClick();
        assertEquals(0, EngineStandIn.value(EngineStandIn.bigbanghd(), "auto"), 0);
        // Space has no colour choice nor auto mode.
        controller.pause().stop().destroy();
        activity = open("space");
        assertEquals(View.GONE, activity.findViewById(R.id.selection_menu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.selection_play).getVisibility());
    }

    /**
     * Setting the static back to 0 stands for the engine's lost state. Reopening must then restore
     * colour 2 from the stored preference, not from memory.
     */
    @Test
    public void fireworkReopensWithThePickedColour() {
        Activity activity = open("firework");
        activity.findViewById(R.id.selection_menu).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        controller.pause().stop().destroy();
        // a new process: the engine's static colour is gone
        com.welteto.fireworkslivewallpaper.GL2JNIView.Renderer.colors = 0;
        open("firework");
        assertEquals(2, com.welteto.fireworkslivewallpaper.GL2JNIView.Renderer.colors);
    }

    /**
     * The info provider gives every source a 1000 ms clip so that preparing succeeds, and the
     * create listener records each player. After resume with the preference off, the one player
     * must be released (END) and no second player created.
     */
    @Test
    public void musicPlaysTheEnginesClipOnlyWhileTheSwitchIsOn() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        open("bigbang");
        // Playback starts through posted work, so the looper is idled before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());

        SharePrefInstance.getInstance(controller.get()).getShareP().addBoolean("pre_is_music_open", false);
        controller.resume();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(1, players.size());
    }

    /**
     * Every row starts with the fragment class of its tab, followed by the extra expected for each
     * tile in order; null marks a tile that opens a different screen.
     */
    @Test
    public void eachEngineTileOfTheMainScreenOpensTheParticleScreenOnItsType() {
        Device.newProcess();
        MainlaunchActivity main = Robolectric.buildActivity(MainlaunchActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Tiles per tab; null for the tiles of other screens (fluid, sandbox, wallpaper).
        Object[][] tabs = {
                {fragment2.class, null, "neoarthd", "firework", "bigbang", "space"},
                {fragment1.class, "flas", "triplea", "line"},
                {fragment3.class, "geoart", "ae", null, null}};
        for (int page = 0; page < tabs.length; page++) {
            pager.setCurrentItem(page, false);
            Device.idle();
            RecyclerView tiles = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == tabs[page][0]) {
                    tiles = (RecyclerView) f.getView();
                }
            }
            // The RecyclerView only binds view holders after it has been measured and laid out. A
            // height of 4000 is enough for every tile of a tab, so no holder lookup returns null.
            tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            tiles.layout(0, 0, 1080, 4000);
            for (int tile = 0; tile < tabs[page].length - 1; tile++) {
                tiles.findViewHolderForAdapterPosition(tile).itemView.performClick();
                // The intent is taken even for a null entry, so the queue of started activities
                // stays in step with the next tile.
                Intent next = shadowOf(main).getNextStartedActivity();
                if (tabs[page][tile + 1] != null) {
                    assertEquals(ParticlesActivity.class.getName(), next.getComponent().getClassName());
                    assertEquals(tabs[page][tile + 1], next.getStringExtra("particleType"));
                }
            }
        }
    }

    /** Thickness step 0 gives 1.0, which is also the display density here. */
    @Test
    public void wallpaperRendererGivesTheEngineItsThickness() {
        // Setting thickness 9 first means the 1.0 read afterwards can only have come from
        // onSurfaceChanged.
        com.welteto.fluidart.GL2JNIView.JNIThick(9f);
        new GLES20Renderer(RuntimeEnvironment.getApplication(), "flas").onSurfaceChanged(null, 320, 480);
        assertEquals(1.0f, EngineStandIn.value(EngineStandIn.fluidart(), "thick"), 0.001);
    }

    /**
     * Down at x 0 and up far past the bar's width, with no moves in between; the bar clamps the
     * touch to its maximum position.
     */
    private static void dragToEnd(TickSeekBar bar) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100000, 5, 0));
    }
}
