package com.dradanex;

import android.view.MotionEvent;

import com.telrovik.RecordableSurfaceView;

/**
 * Runs on the GL thread. Each frame hands the engine the touches waiting in InputBuffer, one
 * call per finger, and the gravity from the sensor, then asks it to step and draw.
 */
public class MyRenderer implements RecordableSurfaceView.Renderer {
    private final NativeInterface ntv;
    private final OrientationSensor orientationSensor;
    private final Settings settings;

    public MyRenderer(NativeInterface ntv, OrientationSensor orientationSensor, Settings settings) {
        this.ntv = ntv;
        this.orientationSensor = orientationSensor;
        this.settings = settings;
    }

    @Override
    public void onSurfaceCreated() {
        ntv.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        ntv.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame() {
        MotionEvent event;
        while ((event = InputBuffer.Instance.poll()) != null) {
            int action = event.getActionMasked();
            for (int i = 0; i < event.getPointerCount(); i++) {
                // A second finger's down or up moves only that finger; the others just move.
                int pointerAction = action;
                if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)
                    pointerAction = i != event.getActionIndex() ? MotionEvent.ACTION_MOVE
                            : action == MotionEvent.ACTION_POINTER_DOWN ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
                ntv.touch(pointerAction, event.getPointerId(i), event.getX(i), event.getY(i));
            }
            event.recycle();
        }
        // The sensor runs only while the settings ask for gravity; otherwise the engine gets none.
        if (settings.Gravity > 0.0003f)
            ntv.setGravity(orientationSensor.getX(), orientationSensor.getY());
        else
            ntv.setGravity(0, 0);
        ntv.onDrawFrame();
    }
}
