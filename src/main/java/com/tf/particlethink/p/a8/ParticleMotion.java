/*
 * Describes one touch frame for recording and replay: an action code, a delay in milliseconds
 * before it is played, and pointer positions stored as fractions of the view size. Instances come
 * either from a real MotionEvent or from static factories that build scripted frames. Gson maps
 * the fields to the short keys a, d and p. The delay starts at 0 and is set through withDelay,
 * which the recorder uses to store the time since the previous frame.
 */
package com.tf.particlethink.p.a8;

import android.graphics.Point;
import android.view.MotionEvent;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParticleMotion {
    @SerializedName("a")
    private int action;
    @SerializedName("d")
    private long delay;
    @SerializedName("p")
    private ArrayList<ParticlePoint> pointers = new ArrayList();

    /**
     * Used by the factories, and usable by Gson, which calls a no-argument constructor when one
     * exists, even a private one.
     */
    private ParticleMotion() {
    }

    public ParticleMotion(MotionEvent event, Point size) {
        // getAction keeps the pointer index bits that Android packs into the action, so secondary
        // pointer events are not plain ACTION_POINTER_DOWN or ACTION_POINTER_UP values.
        this.action = event.getAction();
        // At most the first five pointers are kept, each divided by the view size; e.g. x = 240 on
        // a 480-pixel-wide view becomes 0.5.
        for (int i = 0; i < Math.min(event.getPointerCount(), 5); i++) {
            this.pointers.add(new ParticlePoint(event.getX(i) / size.x, event.getY(i) / size.y));
        }
    }

    /**
     * Factory coordinates are already fractions of the view, so 0.5, 0.5 is its centre.
     */
    public static ParticleMotion DOWN() {
        return DOWN(0.5f, 0.5f);
    }

    public static ParticleMotion DOWN(float x, float y) {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_DOWN;
        m.pointers.add(new ParticlePoint(x, y));
        return m;
    }

    /**
     * The multi-pointer factories keep the pointers in argument order, so pointer i of the frame
     * is the i-th coordinate pair.
     */
    public static ParticleMotion DOWN_X2(float x1, float y1, float x2, float y2) {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_DOWN;
        m.pointers.add(new ParticlePoint(x1, y1));
        m.pointers.add(new ParticlePoint(x2, y2));
        return m;
    }

    public static ParticleMotion DOWN_X3(float x1, float y1, float x2, float y2, float x3, float y3) {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_DOWN;
        m.pointers.add(new ParticlePoint(x1, y1));
        m.pointers.add(new ParticlePoint(x2, y2));
        m.pointers.add(new ParticlePoint(x3, y3));
        return m;
    }

    public static ParticleMotion DOWN_X4(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_DOWN;
        m.pointers.add(new ParticlePoint(x1, y1));
        m.pointers.add(new ParticlePoint(x2, y2));
        m.pointers.add(new ParticlePoint(x3, y3));
        m.pointers.add(new ParticlePoint(x4, y4));
        return m;
    }

    public static ParticleMotion MOVE() {
        return MOVE(0.5f, 0.5f);
    }

    public static ParticleMotion MOVE(float x, float y) {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_MOVE;
        m.pointers.add(new ParticlePoint(x, y));
        return m;
    }

    public static ParticleMotion MOVE_X2(float x1, float y1, float x2, float y2) {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_MOVE;
        m.pointers.add(new ParticlePoint(x1, y1));
        m.pointers.add(new ParticlePoint(x2, y2));
        return m;
    }

    public static ParticleMotion MOVE_X3(float x1, float y1, float x2, float y2, float x3, float y3) {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_MOVE;
        m.pointers.add(new ParticlePoint(x1, y1));
        m.pointers.add(new ParticlePoint(x2, y2));
        m.pointers.add(new ParticlePoint(x3, y3));
        return m;
    }

    public static ParticleMotion MOVE_X4(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_MOVE;
        m.pointers.add(new ParticlePoint(x1, y1));
        m.pointers.add(new ParticlePoint(x2, y2));
        m.pointers.add(new ParticlePoint(x3, y3));
        m.pointers.add(new ParticlePoint(x4, y4));
        return m;
    }

    /**
     * Builds six pointers on the diagonal from 0.1 to 0.6 with ACTION_POINTER_DOWN, one pointer
     * more than a frame built from a MotionEvent can hold.
     */
    public static ParticleMotion PRESET() {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_POINTER_DOWN; // 5
        m.pointers.add(new ParticlePoint(0.1f, 0.1f));
        m.pointers.add(new ParticlePoint(0.2f, 0.2f));
        m.pointers.add(new ParticlePoint(0.3f, 0.3f));
        m.pointers.add(new ParticlePoint(0.4f, 0.4f));
        m.pointers.add(new ParticlePoint(0.5f, 0.5f));
        m.pointers.add(new ParticlePoint(0.6f, 0.6f));
        return m;
    }

    public static ParticleMotion PRESET1() {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_POINTER_DOWN; // 5
        m.pointers.add(new ParticlePoint(0.5f, 0.5f));
        return m;
    }

    /**
     * Uses the same six diagonal points as PRESET but with ACTION_DOWN; RESET5 stops at five
     * points.
     */
    public static ParticleMotion RESET() {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_DOWN;
        m.pointers.add(new ParticlePoint(0.1f, 0.1f));
        m.pointers.add(new ParticlePoint(0.2f, 0.2f));
        m.pointers.add(new ParticlePoint(0.3f, 0.3f));
        m.pointers.add(new ParticlePoint(0.4f, 0.4f));
        m.pointers.add(new ParticlePoint(0.5f, 0.5f));
        m.pointers.add(new ParticlePoint(0.6f, 0.6f));
        return m;
    }

    public static ParticleMotion RESET5() {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_DOWN;
        m.pointers.add(new ParticlePoint(0.1f, 0.1f));
        m.pointers.add(new ParticlePoint(0.2f, 0.2f));
        m.pointers.add(new ParticlePoint(0.3f, 0.3f));
        m.pointers.add(new ParticlePoint(0.4f, 0.4f));
        m.pointers.add(new ParticlePoint(0.5f, 0.5f));
        return m;
    }

    public static ParticleMotion UP() {
        return UP(0.5f, 0.5f);
    }

    public static ParticleMotion UP(float x, float y) {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_UP;
        m.pointers.add(new ParticlePoint(x, y));
        return m;
    }

    public static ParticleMotion UP_X2(float x1, float y1, float x2, float y2) {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_UP;
        m.pointers.add(new ParticlePoint(x1, y1));
        m.pointers.add(new ParticlePoint(x2, y2));
        return m;
    }

    public static ParticleMotion UP_X3(float x1, float y1, float x2, float y2, float x3, float y3) {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_UP;
        m.pointers.add(new ParticlePoint(x1, y1));
        m.pointers.add(new ParticlePoint(x2, y2));
        m.pointers.add(new ParticlePoint(x3, y3));
        return m;
    }

    public static ParticleMotion UP_X4(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        ParticleMotion m = new ParticleMotion();
        m.action = MotionEvent.ACTION_UP;
        m.pointers.add(new ParticlePoint(x1, y1));
        m.pointers.add(new ParticlePoint(x2, y2));
        m.pointers.add(new ParticlePoint(x3, y3));
        m.pointers.add(new ParticlePoint(x4, y4));
        return m;
    }

    public int getAction() {
        return this.action;
    }

    /**
     * Milliseconds the player sleeps before delivering this frame.
     */
    public long getDelay() {
        return this.delay;
    }

    /**
     * Returns a copy of the list, so callers cannot add or remove this frame's pointers; the point
     * objects themselves are shared.
     */
    public ArrayList<ParticlePoint> getPointers() {
        return new ArrayList(this.pointers);
    }

    /**
     * Changes this instance and returns it, so a factory call can be chained, e.g. MOVE(0.2f,
     * 0.3f).withDelay(16).
     */
    public ParticleMotion withDelay(long d) {
        this.delay = d;
        return this;
    }
}
