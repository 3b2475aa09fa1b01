package com.warkiz.tickseekbar;

/**
 * Replacement for the TickSeekBar library (not served by Maven Central): the listener of a
 * TickSeekBar.
 */
public interface OnSeekChangeListener {
    /** The progress changed while the user drags. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(TickSeekBar seekBar);

    void onStopTrackingTouch(TickSeekBar seekBar);
}
