/*
 * Tests the particle live-wallpaper engine by standing in for the system. The test puts a
 * bitmap-backed canvas into the shadow surface's "canvas" field, sets the engine's mDrawingAllowed
 * field and then reports the engine visible. The engine's private particleCanvas and linesBitmap
 * are read back through reflection to see what it drew and how large its stage is. The order
 * matters: the canvas and the flag are set before onVisibilityChanged, which is the call the first
 * frame is expected to follow.
 */
package com.tf.particlethink.p.a5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ParticleGardenTest {

    /** The settings are read: the engine draws that many particles, frame after frame, inside its surface. */
    @Test
    public void engineDrawsItsParticlesOnTheSurface() {
        ParticleGarden garden = Robolectric.setupService(ParticleGarden.class);
        // The settings are written before onCreateEngine, so the engine reads 12 particles with
        // nodes shown.
        garden.getSharedPreferences(ParticleGarden.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt("numParticles", 12).putBoolean("showNodes", true).commit();
        WallpaperService.Engine engine = garden.onCreateEngine();

        // Act as the system: the engine's surface may be drawn on and locks to a 400 x 300 canvas.
        Canvas screen = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // With this field set, locking the surface hands the engine the 400 x 300 canvas.
        ReflectionHelpers.setField(Shadow.extract(engine.getSurfaceHolder().getSurface()), "canvas", screen);
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onVisibilityChanged(true);

        // Under legacy graphics the canvases record what is drawn on them.
        ShadowLegacyCanvas nodes = Shadow.extract(ReflectionHelpers.<Canvas>getField(engine, "particleCanvas"));
        // The first frame draws one circle per particle, 12 in all.
        assertEquals(12, nodes.getCirclePaintHistoryCount());
        for (int i = 0; i < 12; i++) {
            ShadowCanvas.CirclePaintHistoryEvent dot = nodes.getDrawnCircle(i);
            // Every particle centre lies within the 400 x 300 bounds.
            assertTrue(dot.centerX >= 0 && dot.centerX <= 400 && dot.centerY >= 0 && dot.centerY <= 300);
        }
        // Both layers reach the surface.
        assertEquals("Bitmap (400 x 300)draw color -16777216draw color -16777216\nBitmap (400 x 300)\nBitmap (400 x 300)",
                shadowOf(screen).getDescription());

        // The test expects 100 ms of main-looper time to run three more frames, which makes 12 × 4
        // = 48 circles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(12 * 4, nodes.getCirclePaintHistoryCount());
    }

    /** A rotation: the stage takes the surface's new size. */
    @Test
    public void stageFollowsTheSurfaceSize() {
        ParticleGarden garden = Robolectric.setupService(ParticleGarden.class);
        WallpaperService.Engine engine = garden.onCreateEngine();
        Object surface = Shadow.extract(engine.getSurfaceHolder().getSurface());
        ReflectionHelpers.setField(surface, "canvas", new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onVisibilityChanged(true);

        // A 300 x 400 canvas followed by onSurfaceChanged stands in for a rotation. The lines
        // bitmap must then be 300 wide and 400 high.
        ReflectionHelpers.setField(surface, "canvas", new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 300, 400);
        Bitmap lines = ReflectionHelpers.getField(engine, "linesBitmap");
        assertEquals(300, lines.getWidth());
        assertEquals(400, lines.getHeight());
    }
}
