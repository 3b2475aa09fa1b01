/*
 * Gives empty bodies for all six CustomRenderer callbacks, so a subclass overrides only the ones
 * it uses. SkinRenderer and CustomSurfaceView keep MetaRenderer and MyClassRenderer in
 * BaseSkinRenderer fields and pass surface events to them through it.
 */
package com.tf.particlethink.p.skin;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BaseSkinRenderer implements CustomRenderer{

	@Override
	public void onSurfaceCreatedCustom(GL10 gl, EGLConfig config) {
		
	}

	@Override
	public void onSurfaceChangedCustom(GL10 gl, int width, int height) {
		
	}

	@Override
	public void onDrawFrameCustom(GL10 gl) {
		
	}

	@Override
	public void surfaceCreatedCustom(SurfaceHolder holder) {
		
	}

	@Override
	public void surfaceChangedCustom(SurfaceHolder holder, int format,
			int width, int height) {
		
	}

	@Override
	public void surfaceDestroyedCustom(SurfaceHolder holder) {
		
	}

}
