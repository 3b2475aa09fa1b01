/*
 * Sorts touch positions into eight edge and corner zones plus the centre. It turns MotionEvents
 * passed to handleTouch into calls on the onDrag, onTap and onZoom hooks, which are empty here.
 * Drags use the position where the gesture began, and pinches use their focus point.
 */
package com.tf.particlethink.sandbox;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class TouchController {


    // 屏幕分区
    static protected final byte ScreenTL = 0;
    static protected final byte ScreenT = 1;
    static protected final byte ScreenTR = 2;
    static protected final byte ScreenR = 3;
    static protected final byte ScreenBR = 4;
    static protected final byte ScreenBT = 5;
    static protected final byte ScreenBTL = 6;
    static protected final byte ScreenL = 7;
    /**
     * ScreenUnknown is the centre area, outside every margin.
     */
    static protected final byte ScreenUnknown = 8;

    GestureDetector gestureDetector;
    ScaleGestureDetector scaleDetector;


    public float edgeMargin;
    private float screenWidth;
    private float screenHeight;

    public TouchController(final Context context){

        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        screenWidth = (float) screen.widthPixels;
        screenHeight = (float) screen.heightPixels;

        // The margin is a fifth of the shorter side: 216 px on a 1080 by 1920 screen.
        edgeMargin = Math.min(screenWidth, screenHeight) * 0.2f;


        gestureDetector = new GestureDetector(context,new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 is the down event that began the scroll, so the region stays fixed for the
                // whole drag. Distances are the previous position minus the current one.
                onDrag(getRegion(e1.getX(),e1.getY()),distanceX,distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(final MotionEvent e){
                onTap(getRegion(e.getX(),e.getY()));
                return true;
            }
        });

        scaleDetector = new ScaleGestureDetector(context,new ScaleGestureDetector.SimpleOnScaleGestureListener(){

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous onScale call and is above 1 when
                // the fingers spread.
                onZoom(getRegion(detector.getFocusX(),detector.getFocusY()),detector.getScaleFactor());
                return true;
            }
        });

    }

    /**
     * x is tested first, so corners are margin-sized squares. On 1080 by 1920, (100, 1800) has 100
     * < 216 and 1920 - 1800 = 120 < 216, giving ScreenBTL.
     */
    public byte getRegion(float x, float y) {
        // Determine which extreme (if any) we are approaching, and if so, which edge we are closest to.
        if (x < edgeMargin) {
            if (y < edgeMargin) {
                return ScreenTL;
            } else if (screenHeight - y < edgeMargin) {
                return ScreenBTL;
            } else {
                return ScreenL;
            }
        } else if (screenWidth - x < edgeMargin) {
            if (y < edgeMargin) {
                return ScreenTR;
            } else if (screenHeight - y < edgeMargin) {
                return ScreenBR;
            } else {
                return ScreenR;
            }
        } else {
            if (y < edgeMargin) {
                return ScreenT;
            } else if (screenHeight - y < edgeMargin) {
                return ScreenBT;
            } else {
                return ScreenUnknown;
            }
        }
    }

    public boolean handleTouch(final MotionEvent event){

        // Every event feeds the scale detector, so a pinch can start. While a pinch is in
        // progress, no drag or tap fires.
        scaleDetector.onTouchEvent(event);
        if(scaleDetector.isInProgress()){
            // Returning true still marks the event consumed while the pinch runs.
            return true;
        }
        return gestureDetector.onTouchEvent(event);

    }

    /**
     * Regions arrive widened from byte to int, from 0 to 8.
     */
    public void onZoom(int region, float focusScale) {
    }

    public void onDrag(int region, float deltaX, float deltaY) {
    }

    public void onTap(int region) {
    }

}
