/*
 * Pulls encoded output from a video encoder that takes its input through a Surface, doing the work
 * on its own HandlerThread. prepare must run on a thread that has a Looper; it keeps that looper
 * for callback delivery, prepares the codec, starts the encode thread and sets the ready flag.
 * Each frameAvailableSoon posts a drain request, and the encode thread hands every result back to
 * the preparing thread through CallbackDelegate. stop and release clear queued messages before
 * they stop or free the codec.
 */
package net.brivora.screenrecorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

public class SurfaceEncoder implements Encoder {

    private static final boolean VERBOSE = false;
    private static final String TAG = "SurfaceEncoder";

    private static final int MSG_PREPARE = 0;
    private static final int MSG_DRAIN_OUTPUT = 1;
    private static final int MSG_RELEASE_OUTPUT = 2;
    private static final int MSG_STOP = 4;
    private static final int MSG_RELEASE = 5;

    private CallbackDelegate mCallbackDelegate;
    private BaseEncoder.Callback mCallback;
    private final VideoEncoder mEncoder;

    private EncoderHandler mEncoderHandler;
    private final HandlerThread mEncodeThread;
    /**
     * Guards mReady and the handler reference, which the caller of frameAvailableSoon shares with
     * prepare and release.
     */
    private Object mReadyFence = new Object();
    private boolean mReady;

    public SurfaceEncoder(VideoEncodeConfig config) {
        mEncoder = new VideoEncoder(config);
        mEncodeThread = new HandlerThread("SurfaceEncoder");
    }

    /**
     * Runs on the encode thread and keeps dequeuing until no output arrives within the timeout, so
     * one request empties all output that is ready. Any exception ends the loop and is forwarded
     * as an error.
     */
    public void drainEncoder() {
        try {
            while (true) {
                // A new BufferInfo on each pass, because the object goes to the callback thread
                // and the next dequeue must not overwrite it.
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                long t1 = System.currentTimeMillis();
                // The timeout is in microseconds, so 10000 waits at most 10 ms before
                // INFO_TRY_AGAIN_LATER ends the loop.
                int index = mEncoder.getEncoder().dequeueOutputBuffer(bufferInfo, 10000);
                long t2 = System.currentTimeMillis();
                Log.d(TAG, "drainEncoder cost: " + (t2 - t1));
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    break;
                } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // nothing to do, buffers are fetched by index
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    mCallbackDelegate.onOutputFormatChanged(mEncoder, mEncoder.getEncoder().getOutputFormat());
                } else if (index < 0) {
                    Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: "+index);
                } else {
                    // A non-negative index names a filled output buffer, and the receiver must
                    // give it back through releaseOutputBuffer.
                    mCallbackDelegate.onOutputBufferAvailable(mEncoder, index, bufferInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallbackDelegate.onError(mEncoder, e);
        }
    }

    /**
     * Does nothing before prepare succeeds or after release, because mReady is false in both
     * cases.
     */
    public void frameAvailableSoon() {
        synchronized (mReadyFence) {
            if (!mReady) {
                return;
            }
            EncoderHandler handler = mEncoderHandler;
            if (handler != null) {
                handler.sendEmptyMessage(MSG_DRAIN_OUTPUT);
            }
        }
    }

    public VideoEncodeConfig getConfig() {
        return mEncoder.getConfig();
    }

    public Surface getInputSurface() {
        return mEncoder.getInputSurface();
    }

    public ByteBuffer getOutputBuffer(int index) {
        return mEncoder.getOutputBuffer(index);
    }

    @Override
    public void prepare() throws IOException {
        // Looper.myLooper() is null on a thread without a looper, so this fails at once with that
        // message. The callback is captured here, so setCallback after prepare does not reach the
        // delegate.
        mCallbackDelegate = new CallbackDelegate(Objects.requireNonNull(Looper.myLooper(), "Should prepare in HandlerThread"), mCallback);
        try {
            mEncoder.prepare();
            // The thread starts only after the codec prepared without error, and getLooper waits
            // until its looper exists.
            mEncodeThread.start();
            mEncoderHandler = new EncoderHandler(mEncodeThread.getLooper());

            synchronized (mReadyFence) {
                mReady = true;
            }
        } catch (Exception e) {
            // prepare reports failures through the callback instead of throwing them, and mReady
            // stays false, so frame notifications are ignored.
            mCallbackDelegate.onError(mEncoder, e);
        }
    }

    @Override
    public void release() {
        // Cleared first under the fence, so later frameAvailableSoon calls send nothing, and
        // queued drains are dropped before the codec is freed.
        synchronized (mReadyFence) {
            mReady = false;
            if (mEncoderHandler != null) {
                mEncoderHandler.removeCallbacksAndMessages(null);
            }
            mEncoderHandler = null;
        }
        mEncoder.release();
        mEncodeThread.quitSafely();
    }

    public void releaseOutputBuffer(int index) {
        mEncoder.releaseOutputBuffer(index);
    }

    public void setCallback(BaseEncoder.Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void setCallback(Encoder.Callback callback) {
        // Throws ClassCastException if the callback is not a BaseEncoder.Callback.
        this.mCallback = (BaseEncoder.Callback) callback;
    }

    @Override
    public void stop() {
        // Pending drains and undelivered callbacks are dropped before the codec stops. mReady is
        // left as it was.
        if (mEncoderHandler != null) {
            mEncoderHandler.removeCallbacksAndMessages(null);
        }
        if (mCallbackDelegate != null) {
            mCallbackDelegate.removeCallbacksAndMessages(null);
        }
        mEncoder.stop();
    }

    /**
     * Posts each event as a Runnable message to the looper given at construction, so callbacks run
     * on that thread in posting order. An event is skipped when no callback was supplied.
     */
    private static class CallbackDelegate extends Handler {
        private BaseEncoder.Callback mCallback;
        CallbackDelegate(Looper loop, BaseEncoder.Callback cb) {
            super(loop);
            mCallback = cb;
        }

        void onError(final Encoder encoder, final Exception exception) {
            Message.obtain(this, new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onError(encoder, exception);
                    }
                }
            }).sendToTarget();
        }

        void onOutputBufferAvailable(final BaseEncoder encoder, final int index, final MediaCodec.BufferInfo info) {
            Message.obtain(this, new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onOutputBufferAvailable(encoder, index, info);
                    }
                }
            }).sendToTarget();
        }


        void onOutputFormatChanged(final BaseEncoder encoder, final MediaFormat format) {
            Message.obtain(this, new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onOutputFormatChanged(encoder, format);
                    }
                }
            }).sendToTarget();
        }
    }

    private class EncoderHandler extends Handler {
        EncoderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only drain requests are acted on, and any other what value is ignored.
            if (msg.what == MSG_DRAIN_OUTPUT) {
                drainEncoder();
            }
        }
    }
}
