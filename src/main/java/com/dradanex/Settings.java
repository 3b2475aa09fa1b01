package com.dradanex;

/**
 * The fluid's settings. Current is the one set the screen, the renderer and the native engine
 * share; a preset's own set is copied into it, never swapped in.
 */
public class Settings {
    public static Settings Current = new Settings();

    public int FluidType;
    public float Gravity;
    public int GPUQuality;
    public int MenuButtonVisibility;

    public void setFromInternalPreset(Settings preset) {
        FluidType = preset.FluidType;
        Gravity = preset.Gravity;
        GPUQuality = preset.GPUQuality;
        MenuButtonVisibility = preset.MenuButtonVisibility;
    }

    /**
     * Derives the engine's own parameters from the copied values. Those parameters belong to the
     * native engine, which cannot be had here; its stand-in reads the fields as they are.
     */
    public void process() {
    }
}
