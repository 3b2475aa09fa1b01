/*
 * Checks that CanvasDrawPoint leaves a particle in place when the touch input lands exactly on it.
 */
package com.tf.particlethink.p.a6;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CanvasDrawPointTest {

    @Test
    public void aTouchRightOnAParticleKeepsItThere() {
        CanvasDrawPoint points = new CanvasDrawPoint(2);
        // mPoints holds x, y pairs. The array is read before input and update, so the later reads
        // see the same array object.
        float[] at = ReflectionHelpers.getField(points, "mPoints");
        float x = at[0], y = at[1];
        points.input(x, y);
        points.update();
        assertEquals(x, at[0], 0);
        assertEquals(y, at[1], 0);
    }
}
