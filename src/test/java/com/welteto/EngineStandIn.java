package com.welteto;

/**
 * Reads back what the native engine stand-in (stubs/native/engines.c) kept, one library each.
 * Only valid once the engine's GL2JNIView class has loaded its library.
 */
public final class EngineStandIn {
    public static native String linestub();

    public static native String zqtriplea();

    public static native String bigbanghd();

    public static native String fireworks();

    public static native String fluidart();

    public static native String geoart();

    public static native String neoarthd();

    /** The value kept under key, e.g. value(linestub(), "frames"). */
    public static float value(String state, String key) {
        for (String pair : state.split(" ")) {
            if (pair.startsWith(key + "=")) {
                return Float.parseFloat(pair.substring(key.length() + 1));
            }
        }
        throw new IllegalArgumentException(key + " not in " + state);
    }
}
