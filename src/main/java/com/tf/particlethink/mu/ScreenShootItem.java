/*
 * Wraps one screenshot as a DisplayItem that holds its path, name and length, all fixed at
 * construction because no setter exists; the interface getters return these values unchanged.
 */
package com.tf.particlethink.mu;

public class ScreenShootItem implements DisplayItem, Comparable<ScreenShootItem> {
    private String absolutePath;
    private String imageName;
    private long length;

    public static int sort_config;

    /**
     * Stores the arguments as given, with no null or range check, so getPath and getName return
     * null if null was passed in.
     */
    public ScreenShootItem(String absolutePath, String imageName, long length) {
        this.absolutePath = absolutePath;
        this.imageName = imageName;
        this.length = length;
    }

    @Override
    public String getName() {
        return imageName;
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
    public int compareTo(ScreenShootItem o) {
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

    @Override
    public long getDuration() {
        return 0;
    }
}
