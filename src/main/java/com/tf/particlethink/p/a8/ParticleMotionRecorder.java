/*
 * Records touch frames while started, stamping each with the milliseconds since the previous
 * frame, or since start for the first one, so a player can reproduce the timing.
 */
package com.tf.particlethink.p.a8;

import java.util.ArrayList;

public class ParticleMotionRecorder {
    private boolean started;
    private long startedAt;
    private ArrayList<ParticleMotion> motions = new ArrayList<>();
    private long recordedAt;
    private RecordListener recordHandler;
    private Object lock = new Object();

    public interface RecordListener {
        void onStarted();

        void onStopped();
    }

    public ArrayList<ParticleMotion> getMotions() {
        // A copy, so a later start that clears the list does not empty what a caller holds.
        return new ArrayList(this.motions);
    }

    public boolean isStarted() {
        return this.started;
    }

    public ParticleMotion record(ParticleMotion motion) {
        synchronized (this.lock) {
            if (!this.started) {
                // When not recording, the frame passes through untouched, so callers can wrap
                // every event in record.
                return motion;
            }
            long now = System.currentTimeMillis();
            // E.g. a start at 1000 followed by records at 1300 and 1450 gives delays of 300 and
            // 150; the frame itself is changed and stored, not copied.
            this.motions.add(motion.withDelay(now - (this.motions.size() == 0 ? this.startedAt : this.recordedAt)));
            this.recordedAt = now;
            return motion;
        }
    }

    public ParticleMotionRecorder setRecordListener(RecordListener recordHandler) {
        this.recordHandler = recordHandler;
        return this;
    }

    public void start() {
        synchronized (this.lock) {
            if (this.started) {
                return;
            }
            this.started = true;
            // Each start discards the previous recording.
            this.motions.clear();
            this.startedAt = System.currentTimeMillis();
            if (this.recordHandler != null) {
                this.recordHandler.onStarted();
            }
        }
    }

    public void stop() {
        synchronized (this.lock) {
            if (!this.started) {
                return;
            }
            this.started = false;
            if (this.recordHandler != null) {
                this.recordHandler.onStopped();
            }
        }
    }
}
