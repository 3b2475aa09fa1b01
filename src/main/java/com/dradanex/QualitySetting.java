package com.dradanex;

/**
 * Picks the engine's GPU quality. The measure it was picked from is the native engine's
 * performance figure, which cannot be had here, so one fixed level is used.
 */
public class QualitySetting {
    static int Level;

    public static void init() {
        Level = 1;
    }

    public static void setQualitySettingsFromPerf(Settings settings, NativeInterface ntv) {
        settings.GPUQuality = Level;
    }
}
