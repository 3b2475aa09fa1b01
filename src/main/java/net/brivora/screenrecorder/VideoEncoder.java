/*
 * Adds surface input to BaseEncoder. The surface is created in the configure hook during prepare,
 * so getInputSurface returns null before prepare and after release.
 */
package net.brivora.screenrecorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

/**
 * A video encoder fed through its input surface.
 */
public class VideoEncoder extends BaseEncoder {
    private final VideoEncodeConfig mConfig;
    private Surface mSurface;

    public VideoEncoder(VideoEncodeConfig config) {
        super(config.codecName);
        mConfig = config;
    }

    @Override
    protected MediaFormat createMediaFormat() {
        return mConfig.toFormat();
    }

    @Override
    protected void onEncoderConfigured(MediaCodec encoder) {
        mSurface = encoder.createInputSurface();
    }

    public VideoEncodeConfig getConfig() {
        return mConfig;
    }

    public Surface getInputSurface() {
        return mSurface;
    }

    @Override
    public void release() {
        // The input surface is released before the codec itself, and nulled so a second release
        // skips it.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        super.release();
    }
}
