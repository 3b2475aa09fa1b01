package com.dradanex;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.SparseArray;
import android.view.MotionEvent;

/**
 * Stand-in for the bridge to the native fluid engine, whose library cannot be had. It keeps what
 * it is given and draws a plain picture: the whole screen in a colour of the current fluid type,
 * and a light square under each finger until it lifts or the screen is cleared.
 */
public class NativeInterface {
    private static final int SQUARE = 48;

    private AssetManager assets;
    private final Settings settings = new Settings();
    private final SparseArray<float[]> touches = new SparseArray<>();
    private float gravityX, gravityY;
    private int height;

    public void setAssetManager(AssetManager assets) {
        this.assets = assets;
    }

    public void onCreate(int gridWidth, int gridHeight, boolean wallpaper) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public synchronized void clearScreen() {
        touches.clear();
    }

    public synchronized void updateSettings(Settings settings) {
        this.settings.setFromInternalPreset(settings);
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceChanged(int width, int height) {
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
    }

    public synchronized void touch(int action, int pointerId, float x, float y) {
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            touches.remove(pointerId);
        else
            touches.put(pointerId, new float[]{x, y});
    }

    public synchronized void setGravity(float x, float y) {
        gravityX = x * settings.Gravity;
        gravityY = y * settings.Gravity;
    }

    public synchronized void onDrawFrame() {
        int color = Color.HSVToColor(new float[]{settings.FluidType * 47 % 360, 0.8f, 0.45f});
        GLES20.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glClearColor(0.95f, 0.95f, 0.95f, 1);
        for (int i = 0; i < touches.size(); i++) {
            float[] p = touches.valueAt(i);
            GLES20.glScissor((int) p[0] - SQUARE / 2, height - (int) p[1] - SQUARE / 2, SQUARE, SQUARE);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }
}
