package com.tf.particlethink.mu;

/**
 * A file shown in a list screen (a screenshot or a recorded video).
 */
public interface DisplayItem {

    String getName();

    long getSize();

    String getPath();

    String getDescription();

    boolean isRedMarked();

    /**
     * Playing time in milliseconds, 0 for a picture.
     */
    long getDuration();
}
