package com.telrovik;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Acts as the GPU for glReadPixels: when a test sets {@link #frame}, the rows read (bottom row
 * first, as GL gives them) are coloured by it. Left null, glReadPixels does nothing, as before.
 * Registered for every test in robolectric.properties, so all tests share one sandbox.
 */
@Implements(GLES20.class)
public class ReadPixelsShadow extends ShadowGLES20 {
    public interface Frame {
        /** RGBA colour of pixel x in GL row y (row 0 is the bottom). */
        int rgba(int x, int y, int width, int height);
    }

    public static volatile Frame frame;

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        Frame f = frame;
        if (f == null) {
            return;
        }
        ByteBuffer bytes = (ByteBuffer) pixels;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                bytes.putInt((row * width + col) * 4, f.rgba(col, row, width, height));
            }
        }
    }
}
