package com.dradanex;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

/**
 * The pull of gravity from the accelerometer, in the screen's coordinates (x to the right, y up):
 * a phone held upright gives (0, -9.8). register and unregister may be called any number of times in any order.
 */
public class OrientationSensor implements SensorEventListener {
    private final Context context;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private boolean registered;
    private volatile float x, y;

    public OrientationSensor(Context context, Application application) {
        this.context = context;
        sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public synchronized void register() {
        if (!registered)
            registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public synchronized void unregister() {
        if (registered) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The accelerometer reports the force holding the device up, along the device's own axes;
        // gravity is its opposite, and the screen's axes turn with the display.
        float dx = -event.values[0], dy = -event.values[1];
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                x = -dy; y = dx; break;
            case Surface.ROTATION_180:
                x = -dx; y = -dy; break;
            case Surface.ROTATION_270:
                x = dy; y = -dx; break;
            default:
                x = dx; y = dy;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
