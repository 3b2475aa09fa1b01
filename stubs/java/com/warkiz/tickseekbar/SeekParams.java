package com.warkiz.tickseekbar;

/**
 * Replacement for the TickSeekBar library (not served by Maven Central): what a seek reports.
 */
public class SeekParams {
    public TickSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    SeekParams(TickSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
