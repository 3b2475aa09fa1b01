/*
 * Measures frame rate and caps it near 60. enterFrame counts frames and, once at least a second
 * has passed since the window began, stores frames divided by elapsed seconds and starts a new
 * window. exitFrame takes the nanoTime recorded at frame start and sleeps for whatever remains of
 * a 16 ms frame budget.
 */
package com.tf.particlethink.p.a6;

import android.util.Log;

/**
 * Class to calculate the average frames per second.
 */
public class FPS {
	
	public static final long MILLIS_TO_NANOS = 1000L * 1000L;
	public static final long SECONDS_TO_NANOS = 1000L * 1000L * 1000L;
	public static final float NANOS_TO_SECONDS = 1.0f / SECONDS_TO_NANOS;
	public static final float NANOS_TO_MILLIS = 1.0f / MILLIS_TO_NANOS;
	/**
	 * Integer division gives 16, not 16.67, so the budget is 16,000,000 ns and the cap is about
	 * 62.5 frames per second.
	 */
	public static final long MS_PER_FRAME = 1000L / 60L;
	public static final long NANOS_PER_FRAME = MS_PER_FRAME * MILLIS_TO_NANOS;
	/**
	 * One second in nanoseconds.
	 */
	public static final long SAMPLE_INTERVAL = 1000L * 1000L * 1000L;

	private float mAvgFramerate = 0.0f;
	private long mFrameCount = 0L;
	private long mLastSampleTime = 0L;

	private static final String TAG = "FPS";

	public void enterFrame() {
		mFrameCount++;
		// nanoTime has an arbitrary origin, so the first call starts the first sample window.
		if (mLastSampleTime == 0L) {
			mLastSampleTime = System.nanoTime();
		}
		long elapsed = System.nanoTime() - mLastSampleTime;
		if (elapsed >= SAMPLE_INTERVAL) { // 1 s
			// For example, 58 frames over 1.02 s gives about 56.9.
			mAvgFramerate = mFrameCount / (elapsed * NANOS_TO_SECONDS);
			mLastSampleTime = System.nanoTime();
			mFrameCount = 0L;
			Log.d(TAG, "FPS: " + mAvgFramerate);
		}
	}

	public void exitFrame(long beginFrameTime) {

		// For example, if 10 ms have passed since beginFrameTime, about 6 ms remain; the value
		// goes negative once the budget is spent.
		float timeRemaining = (beginFrameTime + NANOS_PER_FRAME - System.nanoTime())
				* NANOS_TO_MILLIS;

		// Sleeps only when more than 1 ms remains, and the cast drops any fraction of a
		// millisecond.
		if (timeRemaining > 1)
			try {
				Thread.sleep((long) timeRemaining);
			} catch (InterruptedException e) {
			}
	}

	/**
	 * Returns the last completed window's rate, which is 0 until a full second has been sampled.
	 */
	public float getAverageFPS() {
		return this.mAvgFramerate;
	}

}
