/*
 * Declares the callbacks a skin renderer receives. SkinRenderer forwards the three GL-thread ones,
 * which mirror GLSurfaceView.Renderer, and CustomSurfaceView forwards the three SurfaceHolder
 * ones.
 */
package com.tf.particlethink.p.skin;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface CustomRenderer {
	public void onSurfaceCreatedCustom(GL10 gl,EGLConfig config);
	public void onSurfaceChangedCustom(GL10 gl,int width, int height);
	public void onDrawFrameCustom(GL10 gl); 
	public void surfaceCreatedCustom(SurfaceHolder holder);
	public void surfaceChangedCustom(SurfaceHolder holder,int format,int width, int height);
	public void surfaceDestroyedCustom(SurfaceHolder holder);
}
