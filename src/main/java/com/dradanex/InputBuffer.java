package com.dradanex;

import android.view.MotionEvent;

import java.util.ArrayDeque;

/**
 * Touches on their way from the UI thread to the GL thread. Each event is copied, since the
 * view recycles its own once the listener returns; whoever polls a copy recycles it.
 */
public class InputBuffer {
    public static final InputBuffer Instance = new InputBuffer();

    private final ArrayDeque<MotionEvent> events = new ArrayDeque<>();

    public synchronized void addEvent(MotionEvent event) {
        events.add(MotionEvent.obtain(event));
    }

    /** The oldest event not yet taken, or null. */
    public synchronized MotionEvent poll() {
        return events.poll();
    }
}
