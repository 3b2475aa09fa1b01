/*
 * Every public call and SurfaceHolder callback runs on the caller's thread and only changes fields
 * under mLock, then notifies. The GL thread waits on mLock, copies those fields, and draws outside
 * the lock. A recording goes through three hand-offs: mRecording when it starts, mRecorder once
 * its encoder is ready, and mFedRecorder once the GL thread has attached the encoder's surface.
 * endRecording clears the first two and waits for the third to change before finish releases the
 * encoders, so no frame goes into a released surface. Each Recorder sets up on its own looper
 * thread and records audio on another thread.
 */
package com.telrovik;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.welteto.DeviceUtils;

import net.brivora.screenrecorder.AudioEncodeConfig;
import net.brivora.screenrecorder.AudioEncoder;
import net.brivora.screenrecorder.BaseEncoder;
import net.brivora.screenrecorder.Encoder;
import net.brivora.screenrecorder.SurfaceEncoder;
import net.brivora.screenrecorder.VideoEncodeConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Owns the GL thread of a RecordableSurfaceView: an EGL14 context (ES 3 where the device has it,
 * else ES 2) on the holder's surface, drawn continuously by the Renderer at about 60 fps. Each
 * surface gets its own thread, which ends when the surface is destroyed.
 * <p>
 * A screenshot reads the next frame's pixels. A recording copies each frame into the input
 * surface of a SurfaceEncoder (glBlitFramebuffer, ES 3) and muxes it, with the microphone through
 * an AAC encoder when an AudioEncodeConfig is given, into an .mp4.
 */
public class GLRecordableHelper implements GLRecordable {
	private static final String TAG = "GLRecordableHelper";

	/**
	 * Asked for with value 1 so that a window surface on the encoder's input can use the same
	 * config and context as the screen.
	 */
	private static final int EGL_RECORDABLE_ANDROID = 0x3142;
	/**
	 * 1e9 / 60 truncates to 16666666 ns, about 16.67 ms per frame.
	 */
	private static final long FRAME_NANOS = 1000000000L / 60;
	/** How long a caller waits for the GL or recorder thread to answer. */
	private static final long WAIT_MS = 2000;

	private final Context mContext;
	private final SurfaceHolder mHolder;
	private final RecordableSurfaceView.Renderer mRenderer;
	/**
	 * Callbacks to the app are posted here, so they never run on the GL, recorder or screenshot
	 * threads.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	private final Object mLock = new Object();
	// Guarded by mLock.
	private GLThread mGLThread;
	private boolean mPaused;
	/**
	 * Zero until the first surfaceChanged; the GL thread does not draw while the width is zero.
	 */
	private int mWidth;
	private int mHeight;
	/**
	 * Set on create and on resize, and cleared by the GL thread on the frame where it calls
	 * onSurfaceChanged.
	 */
	private boolean mSizeChanged;
	/**
	 * A pending screenshot request; a second request before the next drawn frame replaces it, so
	 * only the last callback runs.
	 */
	private String mShotPath;
	private ScreenshotCallback mShotCallback;
	/** The recording started and not yet stopped. */
	private Recorder mRecording;
	/** The recording the GL thread should feed, set once its encoder is ready. */
	private Recorder mRecorder;
	/** The recording the GL thread feeds now. */
	private Recorder mFedRecorder;

	public GLRecordableHelper(Context context, SurfaceHolder holder, RecordableSurfaceView.Renderer renderer) {
		mContext = context;
		mHolder = holder;
		mRenderer = renderer;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		synchronized (mLock) {
			// A second surfaceCreated without a destroy in between keeps the running thread.
			if (mGLThread == null) {
				// Makes the new thread's first drawn frame report the size.
				mSizeChanged = true;
				mGLThread = new GLThread();
				mGLThread.start();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		synchronized (mLock) {
			mWidth = width;
			mHeight = height;
			mSizeChanged = true;
			// Wakes the GL thread, which may be waiting for a non-zero size.
			mLock.notifyAll();
		}
	}

	/**
	 * Returns once the GL thread has let go of the surface.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		GLThread thread;
		synchronized (mLock) {
			thread = mGLThread;
			// Cleared first, so a later surfaceCreated starts a fresh thread and endRecording
			// stops waiting on this one.
			mGLThread = null;
			if (thread == null) {
				return;
			}
			thread.exit = true;
			mLock.notifyAll();
		}
		try {
			// Bounded by WAIT_MS, so the UI thread is held at most 2 s.
			thread.join(WAIT_MS);
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void onPause() {
		synchronized (mLock) {
			// No notify is needed: the GL thread sees the flag at its next loop and then waits on
			// the lock.
			mPaused = true;
		}
	}

	@Override
	public void onResume() {
		synchronized (mLock) {
			mPaused = false;
			// Wakes the GL thread that the pause had parked.
			mLock.notifyAll();
		}
	}

	/**
	 * The next frame drawn is saved as a JPEG at path; callback.done() then runs on the main
	 * thread.
	 */
	@Override
	public void screenShot(String path, ScreenshotCallback callback) {
		synchronized (mLock) {
			// Taken on the next drawn frame; while the view is paused or has no size, the request
			// stays pending.
			mShotPath = path;
			mShotCallback = callback;
		}
	}

	/**
	 * callback.onStop is always posted to the main thread, never called from here. A second start
	 * while recording does nothing.
	 */
	@Override
	public void startRecording(VideoEncodeConfig videoEncodeConfig, AudioEncodeConfig audioEncodeConfig, String recordVideoPath, final GLRecordableCallback callback) {
		// With no video config there is nothing to record, but the failure still reaches the
		// callback on the main thread.
		if (videoEncodeConfig == null) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onStop(new IllegalStateException("no video encoder"));
				}
			});
			return;
		}
		// Nothing starts until prepare, so a recorder dropped by the check below leaves no threads
		// behind.
		Recorder recorder = new Recorder(videoEncodeConfig, audioEncodeConfig, recordVideoPath, callback);
		synchronized (mLock) {
			if (mRecording != null) {
				return;
			}
			// Claimed before prepare, so a concurrent start returns early and stopRecording can
			// already end this recording.
			mRecording = recorder;
		}
		// Blocks the caller up to WAIT_MS while the muxer and the encoders are set up.
		Throwable error = recorder.prepare();
		if (error != null) {
			endRecording(recorder, error);
			return;
		}
		synchronized (mLock) {
			// A stop or an error during prepare has cleared mRecording, and then the GL thread is
			// never handed this recorder.
			if (mRecording == recorder) {
				mRecorder = recorder;
				// The GL thread's wait also ends when mRecorder differs from the recorder it
				// feeds.
				mLock.notifyAll();
			}
		}
	}

	/**
	 * Finishes the file before it returns, then posts onStop(null). A second call does nothing.
	 */
	@Override
	public void stopRecording() {
		Recorder recorder;
		synchronized (mLock) {
			// Read under the lock but ended outside it, because finish blocks on the encoder
			// threads.
			recorder = mRecording;
		}
		if (recorder != null) {
			endRecording(recorder, null);
		}
	}

	private void endRecording(Recorder recorder, Throwable error) {
		synchronized (mLock) {
			// Only the first of a stop, an encoder error or a failed prepare goes on; the others
			// return here.
			if (mRecording != recorder) {
				return;
			}
			mRecording = null;
			// With both cleared, the GL thread detaches the encoder surface at its next loop.
			mRecorder = null;
			mLock.notifyAll();
			// Wait until the GL thread no longer draws into the encoder's surface.
			long end = System.currentTimeMillis() + WAIT_MS;
			// Waits until switchRecorder has dropped the encoder surface, the GL thread is gone,
			// or 2 s have passed, so the encoders are not released while frames still go in.
			while (mFedRecorder == recorder && mGLThread != null && System.currentTimeMillis() < end) {
				try {
					// wait gives up mLock, which lets the GL thread take it to publish
					// mFedRecorder.
					mLock.wait(Math.max(1, end - System.currentTimeMillis()));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
		// Runs outside the lock because finish joins threads and waits on the recorder looper,
		// which can take seconds.
		recorder.finish(error);
	}

	private class GLThread extends Thread {
		/** Guarded by mLock. */
		boolean exit;

		private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
		private EGLConfig mConfig;
		private EGLContext mEglContext = EGL14.EGL_NO_CONTEXT;
		private EGLSurface mWindowSurface = EGL14.EGL_NO_SURFACE;
		private EGLSurface mEncoderSurface = EGL14.EGL_NO_SURFACE;
		/**
		 * The recorder this thread feeds, read without the lock; mFedRecorder mirrors it for the
		 * other threads.
		 */
		private Recorder mFed;

		GLThread() {
			super("GLRecordable");
			// As a daemon, the thread does not keep the process alive if surfaceDestroyed's join
			// timed out.
			setDaemon(true);
		}

		@Override
		public void run() {
			try {
				// A RuntimeException from initEGL also ends the thread; the finally block still
				// runs, and no frame is drawn.
				initEGL();
				loop();
			} catch (InterruptedException e) {
				Log.d(TAG, "GL thread interrupted");
			} finally {
				releaseEGL();
				synchronized (mLock) {
					// Cleared only if it still names this thread's recorder, so a value set by a
					// newer thread stays; the notify frees a waiting endRecording.
					if (mFedRecorder == mFed) {
						mFedRecorder = null;
					}
					mLock.notifyAll();
				}
			}
		}

		private void initEGL() {
			// ES 3 when the device has it, since recording copies frames with glBlitFramebuffer.
			int version = DeviceUtils.isGLEs30(mContext) ? 3 : 2;
			mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
			int[] v = new int[2];
			// v receives the EGL major and minor version; only whether the call succeeds is
			// checked.
			if (!EGL14.eglInitialize(mDisplay, v, 0, v, 1)) {
				throw new RuntimeException("eglInitialize failed");
			}
			int[] attribs = {
					EGL14.EGL_RED_SIZE, 8,
					EGL14.EGL_GREEN_SIZE, 8,
					EGL14.EGL_BLUE_SIZE, 8,
					EGL14.EGL_ALPHA_SIZE, 8,
					EGL14.EGL_DEPTH_SIZE, 16,
					EGL14.EGL_RENDERABLE_TYPE, version == 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT,
					EGL_RECORDABLE_ANDROID, 1,
					EGL14.EGL_NONE};
			EGLConfig[] configs = new EGLConfig[1];
			int[] count = new int[1];
			// Takes the first matching config; count[0] is 0 when none matches.
			if (!EGL14.eglChooseConfig(mDisplay, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
				throw new RuntimeException("no EGL config");
			}
			mConfig = configs[0];
			int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, version, EGL14.EGL_NONE};
			// Created with no surface; the window surface is attached on the first drawn frame.
			mEglContext = EGL14.eglCreateContext(mDisplay, mConfig, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
			if (mEglContext == null || mEglContext == EGL14.EGL_NO_CONTEXT) {
				throw new RuntimeException("eglCreateContext failed: " + EGL14.eglGetError());
			}
		}

		private void loop() throws InterruptedException {
			while (true) {
				boolean draw;
				boolean sizeChanged;
				int width;
				int height;
				String shotPath;
				ScreenshotCallback shotCallback;
				Recorder recorder;
				synchronized (mLock) {
					// Sleeps while paused or before a size is known, but also wakes when the
					// recorder to feed changes, so a stop is acted on even during a pause.
					while (!exit && mRecorder == mFed && (mPaused || mWidth == 0)) {
						mLock.wait();
					}
					if (exit) {
						return;
					}
					recorder = mRecorder;
					// The thread may be awake only for a recorder change; in that case it switches
					// the recorder and does not draw.
					draw = !mPaused && mWidth > 0;
					width = mWidth;
					height = mHeight;
					// Only a drawn frame consumes the size change, so a resize during a pause is
					// applied when drawing resumes.
					sizeChanged = draw && mSizeChanged;
					if (draw) {
						mSizeChanged = false;
					}
					// A shot is taken only on a drawn frame; otherwise the request stays for a
					// later frame.
					shotPath = draw ? mShotPath : null;
					shotCallback = mShotCallback;
					if (shotPath != null) {
						mShotPath = null;
						mShotCallback = null;
					}
				}
				// Runs outside the lock because it creates or destroys EGL surfaces.
				if (recorder != mFed) {
					switchRecorder(recorder);
				}
				if (draw) {
					long start = System.nanoTime();
					drawFrame(sizeChanged, width, height, shotPath, shotCallback);
					// Sleeps for what is left of the 1/60 s budget: a frame that took 6 ms sleeps
					// about 10.67 ms, and a slower frame does not sleep.
					long left = FRAME_NANOS - (System.nanoTime() - start);
					if (left > 0) {
						// Splits the rest into milliseconds and a nanosecond remainder: 10666666
						// ns becomes 10 ms and 666666 ns.
						Thread.sleep(left / 1000000, (int) (left % 1000000));
					}
				}
			}
		}

		private void switchRecorder(Recorder recorder) {
			// The old encoder surface is destroyed first, so at most one exists at a time.
			if (mEncoderSurface != EGL14.EGL_NO_SURFACE) {
				EGL14.eglDestroySurface(mDisplay, mEncoderSurface);
				mEncoderSurface = EGL14.EGL_NO_SURFACE;
			}
			if (recorder != null) {
				// The new encoder's input surface becomes an EGL surface with the same config as
				// the window.
				mEncoderSurface = EGL14.eglCreateWindowSurface(mDisplay, mConfig,
						recorder.surfaceEncoder.getInputSurface(), new int[]{EGL14.EGL_NONE}, 0);
			}
			mFed = recorder;
			synchronized (mLock) {
				// Published under the lock and notified, so endRecording learns that the old
				// surface is gone.
				mFedRecorder = recorder;
				mLock.notifyAll();
			}
		}

		private void drawFrame(boolean sizeChanged, int width, int height, String shotPath, ScreenshotCallback shotCallback) {
			// The window surface is created on the first drawn frame, and the renderer's
			// onSurfaceCreated runs with it current.
			if (mWindowSurface == EGL14.EGL_NO_SURFACE) {
				mWindowSurface = EGL14.eglCreateWindowSurface(mDisplay, mConfig, mHolder, new int[]{EGL14.EGL_NONE}, 0);
				EGL14.eglMakeCurrent(mDisplay, mWindowSurface, mWindowSurface, mEglContext);
				mRenderer.onSurfaceCreated();
				// A fresh surface always gets its size reported as well.
				sizeChanged = true;
			}
			if (sizeChanged) {
				mRenderer.onSurfaceChanged(width, height);
			}
			mRenderer.onDrawFrame();

			if (shotPath != null) {
				// width × height × 4 RGBA bytes: a 1080 × 2340 frame takes about 10 MB.
				ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
				// Read before the swap, while the back buffer still holds this frame.
				GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
				saveScreenshot(pixels, width, height, shotPath, shotCallback);
			}

			if (mFed != null && mEncoderSurface != EGL14.EGL_NO_SURFACE) {
				VideoEncodeConfig config = mFed.surfaceEncoder.getConfig();
				// Draws into the encoder surface and reads from the window, so the blit copies the
				// frame just rendered.
				EGL14.eglMakeCurrent(mDisplay, mEncoderSurface, mWindowSurface, mEglContext);
				// Stretches the view's size to the encoder's size with linear filtering, whatever
				// the two aspect ratios are.
				GLES30.glBlitFramebuffer(0, 0, width, height, 0, 0, config.width, config.height,
						GLES20.GL_COLOR_BUFFER_BIT, GLES20.GL_LINEAR);
				// Stamps the frame with the monotonic clock in nanoseconds, which the encoder
				// takes as its sample time.
				EGLExt.eglPresentationTimeANDROID(mDisplay, mEncoderSurface, System.nanoTime());
				EGL14.eglSwapBuffers(mDisplay, mEncoderSurface);
				// Makes the window surface current again for its own swap and for the next frame.
				EGL14.eglMakeCurrent(mDisplay, mWindowSurface, mWindowSurface, mEglContext);
				mFed.surfaceEncoder.frameAvailableSoon();
			}
			EGL14.eglSwapBuffers(mDisplay, mWindowSurface);
		}

		private void releaseEGL() {
			if (mDisplay == EGL14.EGL_NO_DISPLAY) {
				return;
			}
			// Unbinds everything before destroying, since surfaces that are current on a thread
			// are not freed.
			EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
			if (mEncoderSurface != EGL14.EGL_NO_SURFACE) {
				EGL14.eglDestroySurface(mDisplay, mEncoderSurface);
			}
			if (mWindowSurface != EGL14.EGL_NO_SURFACE) {
				EGL14.eglDestroySurface(mDisplay, mWindowSurface);
			}
			if (mEglContext != EGL14.EGL_NO_CONTEXT) {
				EGL14.eglDestroyContext(mDisplay, mEglContext);
			}
			// Frees this thread's EGL state; the display itself stays initialized.
			EGL14.eglReleaseThread();
		}
	}

	/**
	 * Turns the RGBA rows read from GL (bottom row first) into an upright JPEG, off the GL thread.
	 */
	private void saveScreenshot(final ByteBuffer pixels, final int width, final int height, final String path, final ScreenshotCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Packs each RGBA quad into an opaque ARGB int: bytes 0x12, 0x34, 0x56 and any
				// alpha become 0xff123456.
				int[] colors = new int[width * height];
				for (int y = 0; y < height; y++) {
					// GL row y, counted from the bottom, goes to bitmap row height - 1 - y.
					int row = (height - 1 - y) * width;
					for (int x = 0; x < width; x++) {
						int i = (y * width + x) * 4;
						// The surface is opaque, so alpha is dropped as the screen does.
						colors[row + x] = 0xff000000 | (pixels.get(i) & 0xff) << 16
								| (pixels.get(i + 1) & 0xff) << 8 | (pixels.get(i + 2) & 0xff);
					}
				}
				Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
				File file = new File(path);
				// Creates any missing folders; a bare file name has no parent.
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				try (FileOutputStream out = new FileOutputStream(file)) {
					// JPEG quality 90 of 100; a failed write is only logged, and the callback
					// still runs.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} catch (IOException e) {
					Log.e(TAG, "screenshot not saved", e);
				}
				// Frees the pixel memory now instead of waiting for garbage collection.
				bitmap.recycle();
				if (callback != null) {
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.done();
						}
					});
				}
			}
		}, "Screenshot").start();
	}

	/**
	 * One recording: the video encoder and the muxer live on their own looper thread, the audio on
	 * another thread.
	 */
	private class Recorder implements BaseEncoder.Callback {
		private final VideoEncodeConfig video;
		private final AudioEncodeConfig audio;
		private final String path;
		private final GLRecordableCallback callback;
		/**
		 * Runs the setup in prepare and the flush in finish.
		 */
		private final HandlerThread thread = new HandlerThread("Recorder");
		private Handler handler;

		SurfaceEncoder surfaceEncoder;
		private AudioEncoder audioEncoder;
		private Thread audioThread;
		private volatile boolean audioStop;
		private MediaMuxer muxer;
		/**
		 * -1 until the codec's output format has arrived and its track has been added to the
		 * muxer.
		 */
		private int videoTrack = -1;
		private int audioTrack = -1;
		/**
		 * Guarded by this Recorder's monitor, which the video and audio paths share.
		 */
		private boolean muxerStarted;
		/**
		 * Released once the video end-of-stream buffer has gone through onOutputBufferAvailable.
		 */
		private final CountDownLatch videoEnd = new CountDownLatch(1);
		/** The codec inside surfaceEncoder, as its first output hands it over. */
		private volatile BaseEncoder videoEncoder;
		/**
		 * Makes finish run only once, even when a stop and an encoder error race.
		 */
		private boolean finished;

		Recorder(VideoEncodeConfig video, AudioEncodeConfig audio, String path, GLRecordableCallback callback) {
			this.video = video;
			this.audio = audio;
			this.path = path;
			this.callback = callback;
		}

		/**
		 * Sets the encoders and the muxer up on the recorder thread; returns what failed, if
		 * anything.
		 */
		Throwable prepare() {
			// Started here and ended by finish through quitSafely.
			thread.start();
			handler = new Handler(thread.getLooper());
			final Throwable[] error = new Throwable[1];
			// The caller waits at most WAIT_MS for the setup.
			final CountDownLatch done = new CountDownLatch(1);
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// The muxer is created first, so finish can close it after any later step
						// fails.
						muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
						surfaceEncoder = new SurfaceEncoder(video);
						surfaceEncoder.setCallback(Recorder.this);
						surfaceEncoder.prepare();
						if (audio != null) {
							audioEncoder = new AudioEncoder(audio);
							audioEncoder.prepare();
							audioThread = new Thread(new Runnable() {
								@Override
								public void run() {
									recordAudio();
								}
							}, "AudioRecorder");
							audioThread.start();
						}
					} catch (Throwable t) {
						// Any Throwable, Errors included, comes back to the caller as the failure.
						error[0] = t;
					}
					done.countDown();
				}
			});
			try {
				// On a timeout the setup may still be running, and its result is not used.
				if (!done.await(WAIT_MS, TimeUnit.MILLISECONDS)) {
					return new IllegalStateException("recorder did not start");
				}
			} catch (InterruptedException e) {
				return e;
			}
			// null when every step succeeded.
			return error[0];
		}

		@Override
		public void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format) {
			// Kept so finish can signal end of input on the codec.
			videoEncoder = encoder;
			// Locked against the audio thread, which also adds its track and may start the muxer.
			synchronized (this) {
				videoTrack = muxer.addTrack(format);
				startMuxerIfReady();
			}
		}

		@Override
		public void onOutputBufferAvailable(BaseEncoder encoder, int index, MediaCodec.BufferInfo info) {
			try {
				// If writing or releasing the buffer fails, the recording ends with that error.
				writeSample(videoTrack, surfaceEncoder.getOutputBuffer(index), info);
				surfaceEncoder.releaseOutputBuffer(index);
			} catch (Exception e) {
				onError(encoder, e);
				return;
			}
			// The end-of-stream buffer also goes through writeSample, which skips it when it is
			// empty.
			if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
				videoEnd.countDown();
			}
		}

		@Override
		public void onError(Encoder encoder, Exception exception) {
			Log.e(TAG, "encoder error", exception);
			final Recorder recorder = this;
			final Exception error = exception;
			// Ended from another thread, since ending waits for this looper.
			new Thread(new Runnable() {
				@Override
				public void run() {
					endRecording(recorder, error);
				}
			}, "RecorderError").start();
		}

		private void startMuxerIfReady() {
			// Starts only once the video track exists and, when audio is recorded, the audio track
			// too; if video arrives first, the muxer waits for the audio format.
			if (!muxerStarted && videoTrack >= 0 && (audioEncoder == null || audioTrack >= 0)) {
				muxer.start();
				muxerStarted = true;
			}
		}

		/**
		 * Samples that come before the muxer has all its tracks are dropped.
		 */
		private synchronized void writeSample(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
			if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
				// The codec config is in the track's format already.
				return;
			}
			// The sample is bounded inside the codec buffer by offset and size.
			if (muxerStarted && info.size > 0 && buffer != null) {
				buffer.position(info.offset);
				buffer.limit(info.offset + info.size);
				muxer.writeSampleData(track, buffer, info);
			}
		}

		private void recordAudio() {
			// Two channels record in stereo; any other count records in mono.
			int channelConfig = audio.channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
			int minSize = AudioRecord.getMinBufferSize(audio.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
			AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, audio.sampleRate, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 8192) * 2);
			MediaCodec codec = audioEncoder.getEncoder();
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			byte[] pcm = new byte[4096];
			long frames = 0;
			boolean inputDone = false;
			int idle = 0;
			try {
				record.startRecording();
				// Ends on the end-of-stream buffer, or after 50 empty output polls of 10 ms once
				// input has ended, about 0.5 s.
				while (idle < 50) {
					if (!inputDone) {
						int in = codec.dequeueInputBuffer(10000);
						if (in >= 0) {
							ByteBuffer buffer = codec.getInputBuffer(in);
							buffer.clear();
							// Once a stop is asked, an empty buffer flagged end of stream is
							// queued instead of a read.
							inputDone = audioStop;
							// Reads no more than the codec buffer has room for.
							int size = inputDone ? 0 : record.read(pcm, 0, Math.min(pcm.length, buffer.remaining()));
							// A negative read result counts as no data.
							size = Math.max(size, 0);
							buffer.put(pcm, 0, size);
							// Timestamp from the frames queued so far: 44100 frames at 44100 Hz
							// gives 1000000 µs.
							long pts = frames * 1000000L / audio.sampleRate;
							// Frames are 16-bit samples per channel, so 4096 bytes in stereo make
							// 1024 frames.
							frames += size / (2 * audio.channelCount);
							codec.queueInputBuffer(in, 0, size, pts, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
						}
					}
					int out = codec.dequeueOutputBuffer(info, 10000);
					// The audio track is added once the codec reports its output format.
					if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						synchronized (this) {
							audioTrack = muxer.addTrack(codec.getOutputFormat());
							startMuxerIfReady();
						}
					} else if (out >= 0) {
						// Samples that arrive before the muxer starts are dropped inside
						// writeSample.
						writeSample(audioTrack, codec.getOutputBuffer(out), info);
						codec.releaseOutputBuffer(out, false);
						if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
							break;
						}
					} else if (inputDone) {
						// Bounded wait for the end of the stream once input has ended.
						idle++;
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "audio recording failed", e);
			} finally {
				// The microphone is stopped and released however the loop ended.
				record.stop();
				record.release();
			}
		}

		/**
		 * Drains the encoders (bounded), finishes the file and posts onStop. Runs once.
		 */
		void finish(Throwable error) {
			synchronized (this) {
				if (finished) {
					return;
				}
				finished = true;
			}
			try {
				// After an error, or when the video codec never produced output, the end-of-stream
				// drain is skipped.
				if (error == null && videoEncoder != null) {
					// Signals end of input, then waits up to 25 × 20 ms, about 0.5 s, for the
					// end-of-stream buffer.
					videoEncoder.getEncoder().signalEndOfInputStream();
					for (int i = 0; i < 25 && videoEnd.getCount() > 0; i++) {
						surfaceEncoder.frameAvailableSoon();
						videoEnd.await(20, TimeUnit.MILLISECONDS);
					}
				}
				// Makes the audio loop queue its end of stream; its thread gets WAIT_MS to finish.
				audioStop = true;
				if (audioThread != null) {
					audioThread.join(WAIT_MS);
				}
				// Let the encoder output already posted to the recorder thread reach the muxer.
				final CountDownLatch flushed = new CountDownLatch(1);
				handler.post(new Runnable() {
					@Override
					public void run() {
						flushed.countDown();
					}
				});
				flushed.await(WAIT_MS, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				Log.e(TAG, "draining failed", e);
			}
			try {
				if (surfaceEncoder != null) {
					// The encoders are stopped before the muxer; a failure here is only logged,
					// and the muxer is still closed.
					surfaceEncoder.stop();
					surfaceEncoder.release();
				}
				if (audioEncoder != null) {
					audioEncoder.stop();
					audioEncoder.release();
				}
			} catch (Exception e) {
				Log.e(TAG, "encoder release failed", e);
			}
			try {
				if (muxer != null) {
					synchronized (this) {
						// Only a started muxer is stopped; one that never started is just
						// released.
						if (muxerStarted) {
							muxer.stop();
						}
					}
					muxer.release();
				}
			} catch (Exception e) {
				Log.e(TAG, "muxer stop failed", e);
				// A muxer failure becomes the reported error only when no error came before it.
				if (error == null) {
					error = e;
				}
			}
			// The looper runs what is already queued, then ends.
			thread.quitSafely();
			final Throwable result = error;
			// onStop runs on the main thread, with null after a clean stop.
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onStop(result);
				}
			});
		}
	}
}
