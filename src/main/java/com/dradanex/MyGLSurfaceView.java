package com.dradanex;

import android.content.Context;

import com.telrovik.RecordableSurfaceView;

/** The fluid's surface: the renderer on a RecordableSurfaceView, so it can be shot and recorded. */
public class MyGLSurfaceView extends RecordableSurfaceView {
    public MyGLSurfaceView(Context context, MyRenderer renderer) {
        super(context, renderer);
    }
}
