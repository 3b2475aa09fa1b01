/*
 * Wraps one video as a DisplayItem that holds its path, name, length and duration, all fixed at
 * construction because no setter exists; unlike ScreenShootItem, it returns the duration it was
 * given rather than zero.
 */
package com.tf.particlethink.mu;

public class VideoItem implements DisplayItem, Comparable<VideoItem> {
    private String absolutePath;
    private String videoName;
    private long length, duration;
    public static int sort_config;

    /**
     * Length and duration are separate arguments stored as given, so getSize and getDuration never
     * derive one from the other and neither is checked for range.
     */
    public VideoItem(String absolutePath, String videoName, long length, long duration) {
        this.absolutePath = absolutePath;
        this.videoName = videoName;
        this.length = length;
        this.duration = duration;
    }

    @Override
    public String getName() {
        return videoName;
    }

    @Override
    public long getSize() {
        return length;
    }

    @Override
    public String getPath() {
        return absolutePath;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int compareTo(VideoItem o) {
        return 0;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isRedMarked() {
        return false;
    }
}
