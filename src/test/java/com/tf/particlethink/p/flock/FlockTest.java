/*
 * Tests the flock particle code. MetaRenderer must light some particles over a few frames.
 * FlockParticles must settle around the middle while a touch is held. SimpleParticles must fade
 * sparks and reuse their slots. The renderer's custom surface and draw hooks are called directly
 * with null GL arguments.
 */
package com.tf.particlethink.p.flock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlockTest {

    /**
     * Starts from 0, so the result stays 0 when no particle is lit.
     */
    private static float brightest(SimpleParticles particles) {
        float max = 0;
        for (SimpleParticles.Particle p : particles.GetParticles()) {
            max = Math.max(max, p.m_alpha);
        }
        return max;
    }

    @Test
    public void metaRendererLightsItsParticlesFrameByFrame() throws InterruptedException {
        MetaRenderer renderer = new MetaRenderer(new TouchPosition(), RuntimeEnvironment.getApplication().getResources());
        renderer.onSurfaceCreatedCustom(null, null);
        renderer.onSurfaceChangedCustom(null, 200, 200);
        // Four frames are drawn with 60 ms sleeps between them, so real time passes between draws.
        for (int frame = 0; frame < 4; frame++) {
            renderer.onDrawFrameCustom(null);
            Thread.sleep(60);
        }
        assertTrue(brightest(renderer.GetParticles()) > 0);
    }

    @Test
    public void flockFollowsTheTouchWhileItIsDown() {
        TouchPosition touch = new TouchPosition();
        touch.SetDisplaySize(200, 200);
        long now = SystemClock.uptimeMillis();
        // On a 200 x 200 display the touch goes down at x 200, y 100 and is never lifted.
        touch.AddEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0));
        FlockParticles flock = new FlockParticles();
        // 200 steps of 0.02 add up to 4 time units of updates.
        for (int step = 0; step < 200; step++) {
            flock.Update(touch, 0.02f);
        }
        float centreX = 0;
        for (int i = 0; i < FlockParticles.NoofVertices; i++) {
            centreX += flock.GetPositionX(i) / FlockParticles.NoofVertices;
        }
        // The mean x position is expected to settle at 0.5, within 0.1.
        assertEquals(0.5f, centreX, 0.1f);
        assertTrue(flock.GetHistory()[0].GetEntry(0).m_alpha > 0);
    }

    @Test
    public void sparkFadesOutAndItsSlotIsReused() {
        SimpleParticles particles = new SimpleParticles();
        // A Grow spark with alpha 0.8 is expected to reach alpha 0 after an update of 1.5, which
        // frees its slot for the next spark.
        particles.AddParticle(0.1f, 0.1f, 0, 0, 0.8f, SimpleParticles.Pattern.Grow);
        assertEquals(0.8f, particles.GetParticles()[0].m_alpha, 1e-6);
        particles.Update(1.5f);
        assertEquals(0f, particles.GetParticles()[0].m_alpha, 1e-6);
        particles.AddParticle(0.3f, 0.3f, 0, 0, 0.5f, SimpleParticles.Pattern.Grow);
        assertEquals(0.3f, particles.GetParticles()[0].m_positionX, 1e-6);
    }

    @Test
    public void sparksAddedBeforeAnUpdateEachGetASlot() {
        SimpleParticles particles = new SimpleParticles();
        // Two sparks added before any update occupy slots 0 and 1 in the order they were added.
        particles.AddParticle(0.1f, 0.1f, 0, 0, 0.6f, SimpleParticles.Pattern.ShrinkGrow);
        particles.AddParticle(0.2f, 0.2f, 0, 0, 0.6f, SimpleParticles.Pattern.ShrinkGrow);
        assertEquals(0.1f, particles.GetParticles()[0].m_positionX, 1e-6);
        assertEquals(0.2f, particles.GetParticles()[1].m_positionX, 1e-6);
    }
}
