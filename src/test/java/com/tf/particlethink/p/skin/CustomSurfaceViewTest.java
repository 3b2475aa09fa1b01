/*
 * Checks that CustomSurfaceView registers itself as a callback on its own surface holder.
 */
package com.tf.particlethink.p.skin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomSurfaceViewTest {

    @Test
    public void theViewGetsItsSurfaceEvents() {
        CustomSurfaceView view = new CustomSurfaceView(RuntimeEnvironment.getApplication());
        // Robolectric's fake holder records every registered callback.
        assertTrue(shadowOf(view).getFakeSurfaceHolder().getCallbacks().contains(view));
    }
}
