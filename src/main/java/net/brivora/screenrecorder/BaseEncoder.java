/*
 * Wraps one MediaCodec encoder picked by its exact codec name. prepare creates it, configures it
 * with the subclass's format, runs the subclass hook and then starts it; stop and release tear it
 * down. The buffer accessors pass indices straight to the codec. getEncoder and the buffer methods
 * act on mEncoder, so they work only between prepare and release.
 */
package net.brivora.screenrecorder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A MediaCodec encoder chosen by name. The codec stays in synchronous mode: its owner dequeues
 * the output itself.
 */
public abstract class BaseEncoder implements Encoder {

    private final String mCodecName;
    private MediaCodec mEncoder;
    private Encoder.Callback mCallback;

    BaseEncoder(String codecName) {
        mCodecName = codecName;
    }

    protected abstract MediaFormat createMediaFormat();

    /**
     * Runs after configure and before start.
     */
    protected void onEncoderConfigured(MediaCodec encoder) {
    }

    @Override
    public void prepare() throws IOException {
        mEncoder = MediaCodec.createByCodecName(mCodecName);
        // Surface and crypto are null and the encode flag is set. configure must come before
        // onEncoderConfigured, because MediaCodec allows createInputSurface only after configure
        // and before start.
        mEncoder.configure(createMediaFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        onEncoderConfigured(mEncoder);
        mEncoder.start();
    }

    public MediaCodec getEncoder() {
        return mEncoder;
    }

    public ByteBuffer getOutputBuffer(int index) {
        return mEncoder.getOutputBuffer(index);
    }

    public void releaseOutputBuffer(int index) {
        mEncoder.releaseOutputBuffer(index, false);
    }

    @Override
    public void setCallback(Encoder.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void stop() {
        if (mEncoder != null) {
            mEncoder.stop();
        }
    }

    @Override
    public void release() {
        // The null check lets release run twice or before prepare. Clearing the field also turns a
        // later stop into a no-op.
        if (mEncoder != null) {
            mEncoder.release();
            mEncoder = null;
        }
    }

    public interface Callback extends Encoder.Callback {
        void onOutputBufferAvailable(BaseEncoder encoder, int index, MediaCodec.BufferInfo info);

        void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format);
    }
}
