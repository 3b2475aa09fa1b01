/*
 * Declares the entry points of a native particle engine and loads its two native libraries when
 * the class is first initialized. isEngineLoaded reports whether both loads returned normally.
 */
package com.tf.particlethink.p.a8;

public class GHrJKyVifg {
    private static boolean engineLoaded = false;

    public static boolean isEngineLoaded() {
        return engineLoaded;
    }

    public static native void JNIAuto(boolean enabled);

    public static native void JNIColor(int color);

    public static native void JNINumber(int number);

    public static native void JNIReverse(boolean reverse);

    public static native void JNITail(float tail);

    public static native void JNIThick(float thickness);

    public static native void ReRunStarEngine();

    public static native void SetupTexture(int[] pixels, int width, int height, int index);

    public static native void TouchDown();

    public static native void TouchMove();

    public static native void TouchMoveNumber(float x, float y, int index, int count);

    public static native void TouchUp();

    public static native void TurnOffStarEngine();

    public static native void TurnOnStarEngine(int width, int height);

    public static native void UpdateStarEngine();

    static {
        // An Exception leaves the flag false and the class usable. A link failure is an Error, so
        // it reaches the Throwable branch and escapes class initialization.
        try {
            System.loadLibrary("ParticleEngine");
            System.loadLibrary("Particle8");
            engineLoaded = true;
        } catch (Exception e) {
        } catch (Throwable th) {
            throw th;
        }
    }
}
