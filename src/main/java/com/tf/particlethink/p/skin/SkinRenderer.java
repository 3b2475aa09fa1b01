/*
 * Serves as the GLSurfaceView.Renderer for a skin and forwards each GL callback to the
 * BaseSkinRenderer that setRendererType last chose, reusing each renderer once it is built. It
 * remembers the EGL config, the surface size and the renderer that last received them. When the
 * choice changes, the next frame first replays surface creation and sizing to the new renderer.
 */
package com.tf.particlethink.p.skin;

import android.content.res.Resources;
import android.opengl.GLSurfaceView;

import com.tf.particlethink.p.flock.MetaRenderer;
import com.tf.particlethink.p.flock.TouchPosition;
import com.tf.particlethink.p.flock.colorsoft.MyClassRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SkinRenderer implements GLSurfaceView.Renderer {

	public static final int BG_TYPE_FLOCK = 0;
	public static final int BG_TYPE_STARWAR = 1;

	private TouchPosition m_touchPosition = new TouchPosition();
	
	private int skinType = BG_TYPE_STARWAR;
	private BaseSkinRenderer baseSkinRenderer;
	private MetaRenderer flockRenderer;
	private MyClassRenderer starWarRenderer;

	private Resources resources;

	private GLSurfaceView glSurfaceView;

	// The surface as the GL thread last got it, and the renderer that has it.
	private EGLConfig eglConfig;
	private int surfaceWidth;
	private int surfaceHeight;
	private BaseSkinRenderer surfaceRenderer;

	public SkinRenderer(GLSurfaceView glView, Resources resources) {
		this.glSurfaceView = glView;

		this.resources = resources;

		// glSurfaceView must be assigned before this call, because setRendererType calls into it.
		setRendererType(skinType);
	}

	public void setRendererType(int type) {
		if (type == BG_TYPE_FLOCK) {
			if (flockRenderer == null) {
				flockRenderer = new MetaRenderer(m_touchPosition, resources);
			}

			baseSkinRenderer = flockRenderer;

			// Hands the view's holder to GLSurfaceView.surfaceCreated, as if its surface had just
			// been created.
			glSurfaceView.surfaceCreated(glSurfaceView.getHolder());
		} else if (type == BG_TYPE_STARWAR) {
			if (starWarRenderer == null) {
				starWarRenderer = new MyClassRenderer();
			}

			baseSkinRenderer = starWarRenderer;
			
			glSurfaceView.refreshDrawableState();
		}
	}

	/**
	 * The surface callbacks go to the renderer that is current when the surface is created; a
	 * renderer switched in later gets the same surface before its first frame.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		eglConfig = config;
		surfaceRenderer = baseSkinRenderer;
		surfaceRenderer.onSurfaceCreatedCustom(gl, config);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		surfaceWidth = width;
		surfaceHeight = height;
		surfaceRenderer.onSurfaceChangedCustom(gl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Read once, so a switch from another thread during this call cannot split the replay and
		// the draw across two renderers.
		BaseSkinRenderer renderer = baseSkinRenderer;
		// Example: the surface was created under star-war and sized 1080 by 1920, then a switch to
		// flock is made. This frame gives flock the saved config and the 1080 by 1920 size, and
		// then draws.
		if (renderer != surfaceRenderer) {
			renderer.onSurfaceCreatedCustom(gl, eglConfig);
			renderer.onSurfaceChangedCustom(gl, surfaceWidth, surfaceHeight);
			surfaceRenderer = renderer;
		}
		renderer.onDrawFrameCustom(gl);
	}
}
