/*
 * Replays a list of recorded touch frames on a background thread, sleeping each frame's delay
 * before passing the frame to the listener's onFrame, so callbacks arrive off the caller's thread.
 * start and stop are guarded by one lock, and only one playback runs at a time. onStopped fires
 * either on stop or when the list is exhausted.
 */
package com.tf.particlethink.p.a8;

import android.app.Activity;
import android.os.SystemClock;

import java.util.ArrayList;

public class ParticleMotionPlayer {
    private Activity context;
    private boolean started;
    private PlayListener playHandler;
    private ArrayList<ParticleMotion> motions;
    private Thread playThread;
    private Object lock = new Object();

    public interface PlayListener {
        void onFrame(ParticleMotion motion);

        void onStarted();

        void onStopped();
    }

    /**
     * Fire-and-forget playback: it has no started state, cannot be stopped, and never calls
     * onStarted or onStopped.
     */
    public static void play(final ArrayList<ParticleMotion> motionList, final PlayListener playHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ParticleMotion motion : motionList) {
                    SystemClock.sleep(motion.getDelay());
                    if (playHandler == null) {
                        continue;
                    }
                    playHandler.onFrame(motion);
                }
            }
        }).start();
    }


    public boolean isStarted() {
        return this.started;
    }

    /**
     * Read by the play thread on each frame, so a listener set or cleared during playback takes
     * effect from the next frame.
     */
    public ParticleMotionPlayer setPlayListener(PlayListener playHandler) {
        this.playHandler = playHandler;
        return this;
    }

    public void start(ArrayList<ParticleMotion> motions) {
        synchronized (this.lock) {
            if (this.started) {
                return;
            }
            // The list is iterated in place, not copied, so it must not be changed while playback
            // runs.
            this.motions = motions;
            this.started = true;
            this.playThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (ParticleMotion motion : ParticleMotionPlayer.this.motions) {
                        // Checked before each wait. SystemClock.sleep does not end early on
                        // interrupt, so a stop during the wait still lets that one frame through.
                        // A thread that a later start replaced ends here too.
                        if (!ParticleMotionPlayer.this.started || ParticleMotionPlayer.this.playThread != Thread.currentThread()) {
                            return;
                        }
                        SystemClock.sleep(motion.getDelay());
                        if (ParticleMotionPlayer.this.playHandler == null) {
                            continue;
                        }
                        ParticleMotionPlayer.this.playHandler.onFrame(motion);
                    }
                    // Reaching the end stops the player, so onStopped also fires when playback
                    // completes; a replaced thread leaves the new playback running.
                    synchronized (ParticleMotionPlayer.this.lock) {
                        if (ParticleMotionPlayer.this.playThread == Thread.currentThread()) {
                            ParticleMotionPlayer.this.stop();
                        }
                    }
                }
            });
            // The thread starts before onStarted is called, so with a zero first delay onFrame can
            // arrive first.
            this.playThread.start();
            if (this.playHandler != null) {
                this.playHandler.onStarted();
            }
        }
    }

    public void stop() {
        synchronized (this.lock) {
            if (!this.started) {
                return;
            }
            // Clearing the flag makes the play thread quit at its next check; onStopped runs on
            // the calling thread while the lock is held.
            this.started = false;
            if (this.playThread != null) {
                this.playThread.interrupt();
            }
            if (this.playHandler != null) {
                this.playHandler.onStopped();
            }
        }
    }
}
