/*
 * Exercises RecordableSurfaceView through the view that GL2JNIViewLine builds: a screenshot read
 * back through ReadPixelsShadow, a recording with video and audio encoders, and a recording that
 * fails for lack of a video config. setUp fakes a GLES 3.0 device, builds the view and fires the
 * created and changed callbacks at 64x48. tearDown clears the pixel source and the microphone and
 * destroys the surface. Results arrive from background work, so each test polls with waitFor.
 */
package com.telrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.PixelFormat;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.tf.particlethink.Device;
import com.welteto.EngineStandIn;
import com.welteto.zz.base.GL2JNIViewLine;

import net.brivora.screenrecorder.AudioEncodeConfig;
import net.brivora.screenrecorder.Utils;
import net.brivora.screenrecorder.VideoEncodeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The line engine's view (a RecordableSurfaceView over the native stand-in) on a 64x48 surface
 * of a GLES 3.0 device: the test fires the surface callbacks, acts as the GPU's pixels, the
 * codecs and the microphone.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordableSurfaceViewTest {
    private Activity activity;
    private RecordableSurfaceView view;
    private SurfaceHolder holder;
    /**
     * Every argument passed to the stop callback, in order. null means the recording stopped
     * without an error.
     */
    private final List<Throwable> stops = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigurationInfo gles3 = new ConfigurationInfo();
        // reqGlEsVersion puts the major version in the upper 16 bits, so 0x30000 means GLES 3.0.
        gles3.reqGlEsVersion = 0x30000;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles3);
        view = new GL2JNIViewLine().getGLSurfaceView(activity);
        holder = view.getHolder();
        // Robolectric has no real surface, so each registered callback is sent created and then
        // changed by hand, and the view's renderer sees a 64x48 surface.
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, PixelFormat.RGBA_8888, 64, 48);
        }
    }

    @After
    public void tearDown() {
        // frame is static and shared by all tests, so it is reset here and glReadPixels goes back
        // to doing nothing.
        ReadPixelsShadow.frame = null;
        ShadowAudioRecord.clearSource();
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceDestroyed(holder);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void screenShotWritesUprightJpegOfTheSurfaceThenCallsDoneOnMainThread() throws Exception {
        // GL rows from the bottom: the lower half blue, the upper half red.
        ReadPixelsShadow.frame = (x, y, w, h) -> y < h / 2 ? 0x0000ffff : 0xff0000ff;
        File file = new File(activity.getExternalFilesDir(null), "shots/Screenshot_1.jpg");
        final List<Thread> doneOn = new ArrayList<>();

        // screenShot returns at once. waitFor idles the main looper until the done callback has
        // run.
        view.screenShot(file.getPath(), () -> doneOn.add(Thread.currentThread()));
        waitFor(() -> !doneOn.isEmpty());

        assertEquals(Looper.getMainLooper().getThread(), doneOn.get(0));
        BufferedImage image = ImageIO.read(file);
        assertEquals(64, image.getWidth());
        assertEquals(48, image.getHeight());
        // The JPEG must be upright: y 5 near the top must be red and y 42 near the bottom blue,
        // even though GL row 0 is the bottom. The thresholds of 200 and 60 leave room for JPEG
        // loss.
        int top = image.getRGB(32, 5), bottom = image.getRGB(32, 42);
        assertTrue(Integer.toHexString(top), (top >> 16 & 0xff) > 200 && (top & 0xff) < 60);
        assertTrue(Integer.toHexString(bottom), (bottom & 0xff) > 200 && (bottom >> 16 & 0xff) < 60);
        // The view's own renderer ran the engine on that surface.
        String engine = EngineStandIn.linestub();
        assertEquals(64, EngineStandIn.value(engine, "width"), 0);
        assertTrue(EngineStandIn.value(engine, "frames") > 0);
    }

    @Test
    public void recordingWithAudioWritesTheFileAndStopsOnce() throws Exception {
        Device.encoders();
        Device.microphone();
        // 480x720 at 2592000 bit/s, 30 fps and a key frame every 10 s, on the first AVC encoder
        // found. A null profile leaves the choice to the codec.
        VideoEncodeConfig video = new VideoEncodeConfig(480, 720, 2592000, 30, 10,
                Utils.findEncodersByType(MediaFormat.MIMETYPE_VIDEO_AVC)[0].getName(), MediaFormat.MIMETYPE_VIDEO_AVC, null);
        // 44100 Hz mono AAC-LC at 64000 bit/s, on the first AAC encoder found.
        AudioEncodeConfig audio = new AudioEncodeConfig(Utils.findEncodersByType(MediaFormat.MIMETYPE_AUDIO_AAC)[0].getName(),
                MediaFormat.MIMETYPE_AUDIO_AAC, 64000, 44100, 1, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        File file = new File(activity.getExternalFilesDir(null), "video.mp4");

        view.startRecording(video, audio, file.getPath(), stops::add);
        waitFor(() -> file.length() > 0);
        // The second stopRecording must change nothing: the file length taken between the two
        // calls stays the same, and the callback fires exactly once, with null.
        view.stopRecording();
        long finished = file.length();
        view.stopRecording();
        waitFor(() -> !stops.isEmpty());

        assertEquals(1, stops.size());
        assertEquals(null, stops.get(0));
        assertEquals(finished, file.length());
    }

    @Test
    public void recordingWithoutVideoConfigReportsAnErrorAfterStartReturns() throws Exception {
        // With null configs, startRecording returns without calling back. The error arrives later
        // and is not null.
        view.startRecording(null, null, new File(activity.getCacheDir(), "x.mp4").getPath(), stops::add);
        assertTrue(stops.isEmpty());
        waitFor(() -> !stops.isEmpty());
        assertNotNull(stops.get(0));
    }
}
