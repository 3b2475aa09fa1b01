package net.brivora.screenrecorder;

import android.media.MediaFormat;

/**
 * An audio encoder fed with PCM through its input buffers.
 */
public class AudioEncoder extends BaseEncoder {
    private final AudioEncodeConfig mConfig;

    public AudioEncoder(AudioEncodeConfig config) {
        super(config.codecName);
        mConfig = config;
    }

    @Override
    protected MediaFormat createMediaFormat() {
        return mConfig.toFormat();
    }

    public AudioEncodeConfig getConfig() {
        return mConfig;
    }
}
