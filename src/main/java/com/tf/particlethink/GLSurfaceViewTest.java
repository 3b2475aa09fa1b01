/*
 * A GLSurfaceView that also adds itself as a surface holder callback and logs a warning line on
 * each surface create, change and destroy event.
 */
package com.tf.particlethink;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;

public class GLSurfaceViewTest extends GLSurfaceView implements SurfaceHolder.Callback {

    public GLSurfaceViewTest(Context context) {
        super(context);
        // Registering itself lets the three methods below run on surface events.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.w(">>>>>>>" ,"surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.w(">>>>>>>" ,"surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.w(">>>>>>>" ,"surfaceDestroyed");
    }
}
