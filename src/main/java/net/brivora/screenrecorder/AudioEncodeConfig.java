/*
 * Holds the fixed settings of one audio encoding run and turns them into the MediaFormat that
 * AudioEncoder passes to MediaCodec.configure. The codec itself is picked by codecName, which
 * toFormat leaves out of the format.
 */
package net.brivora.screenrecorder;

import android.media.MediaFormat;

public class AudioEncodeConfig {
    public final String codecName;
    public final String mimeType;
    public final int bitRate;
    public final int sampleRate;
    public final int channelCount;
    public final int profile;

    public AudioEncodeConfig(String codecName, String mimeType, int bitRate, int sampleRate,
                             int channelCount, int profile) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.profile = profile;
    }

    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        // profile is always written under the AAC profile key, whatever mimeType names.
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        return format;
    }
}
