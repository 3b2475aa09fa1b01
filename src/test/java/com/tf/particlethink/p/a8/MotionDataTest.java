/*
 * Tests the Gzip string round trip and ParticleMotionPlayer's behaviour when playback is
 * restarted. The listener blocks each frame on a semaphore, which holds the old playback thread in
 * mid-frame while stop and a new start happen. The test then releases the old thread and checks
 * that it delivers no further frames, while the new thread stays started until its own frame is
 * released.
 */
package com.tf.particlethink.p.a8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

@RunWith(RobolectricTestRunner.class)
public class MotionDataTest {

    @Test
    public void gzipRoundTripKeepsLineBreaks() throws Exception {
        // The text mixes \n, \r\n, an empty line and a trailing newline, and all of them must
        // survive the round trip.
        String text = "first\nsecond\r\n\nlast\n";
        assertEquals(text, Gzip.decompressToString(Gzip.compressToString(text)));
    }

    /** A playback stopped in mid-frame and started again: the old thread ends, the new one plays on. */
    @Test
    public void restartedPlaybackReplacesTheOldOne() throws Exception {
        // The motions are told apart by identity, which is what routes new1 to newGo.
        ParticleMotion old1 = ParticleMotion.DOWN(), old2 = ParticleMotion.DOWN(), new1 = ParticleMotion.DOWN();
        List<ParticleMotion> frames = new CopyOnWriteArrayList<>();
        List<Thread> threads = new CopyOnWriteArrayList<>();
        // Both semaphores start at zero, so every onFrame call blocks its playback thread until
        // the test releases it.
        Semaphore oldGo = new Semaphore(0), newGo = new Semaphore(0);
        ParticleMotionPlayer player = new ParticleMotionPlayer().setPlayListener(new ParticleMotionPlayer.PlayListener() {
            @Override
            public void onFrame(ParticleMotion motion) {
                frames.add(motion);
                threads.add(Thread.currentThread());
                (motion == new1 ? newGo : oldGo).acquireUninterruptibly();
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onStopped() {
            }
        });

        player.start(new ArrayList<>(Arrays.asList(old1, old2)));
        waitForFrames(frames, 1);
        player.stop();
        // The new playback starts while the old thread is still blocked inside old1's frame.
        player.start(new ArrayList<>(Arrays.asList(new1)));
        waitForFrames(frames, 2);
        // Releasing the old thread lets it continue, and old2 must not be delivered, so the frame
        // count stays 2.
        oldGo.release(2);
        threads.get(0).join(5000);

        assertEquals(2, frames.size());
        assertSame(new1, frames.get(1));
        // The player still counts as started because the new thread is blocked in new1's frame.
        // Once that thread ends, the player reports stopped.
        assertTrue(player.isStarted());
        newGo.release();
        threads.get(1).join(5000);
        assertFalse(player.isStarted());
    }

    /**
     * Polls for up to 500 × 10 ms = 5 s, then asserts the exact count, so an extra frame also
     * fails the test.
     */
    private static void waitForFrames(List<ParticleMotion> frames, int count) throws InterruptedException {
        for (int i = 0; i < 500 && frames.size() < count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, frames.size());
    }
}
