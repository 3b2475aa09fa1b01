/*
 * Each frame, measures the elapsed time, advances the simulation, then clears to black and draws
 * only the SimpleParticles. The flock moves first. The spawner then gets the moved flock and the
 * particle set, the random spawner runs next, and SimpleParticles updates last. The particle
 * renderer exists only after onSurfaceCreatedCustom, so size changes and drawing must come after
 * that call.
 */
package com.tf.particlethink.p.flock;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.tf.particlethink.p.skin.BaseSkinRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The flock skin: a flock that follows the touch (or wanders), throwing off sparks, over a field
 * of randomly twinkling particles. GL objects are built on the GL thread in onSurfaceCreated.
 */
public class MetaRenderer extends BaseSkinRenderer {
	/**
	 * This caps one frame's step at 0.1 s, so a pause or slow frame does not make the springs
	 * jump.
	 */
	private static final float MaxDeltaTime = 0.1f;

	private final TouchPosition m_touchPosition;
	private final Resources m_resources;
	private final FlockParticles m_flockParticles = new FlockParticles ();
	private final SimpleParticles m_simpleParticles = new SimpleParticles ();
	private final SimpleParticlesSpawner m_spawner = new SimpleParticlesSpawner ();
	private final SimpleParticlesRandomSpawner m_randomSpawner = new SimpleParticlesRandomSpawner ();
	private SimpleParticlesRenderer m_renderer;
	private long m_lastFrameTime;

	public MetaRenderer (TouchPosition i_touchPosition, Resources i_resources) {
		m_touchPosition = i_touchPosition;
		m_resources = i_resources;
	}

	@Override
	public void onSurfaceCreatedCustom (GL10 gl, EGLConfig config) {
		m_renderer = new SimpleParticlesRenderer (m_resources, SimpleParticles.MaxNoofParticles);
	}

	@Override
	public void onSurfaceChangedCustom (GL10 gl, int width, int height) {
		GLES20.glViewport (0, 0, width, height);
		SetDisplaySize (width, height);
	}

	private void SetDisplaySize (int i_width, int i_height) {
		// The touch mapping and the renderer are both given the same size.
		m_touchPosition.SetDisplaySize (i_width, i_height);
		m_renderer.SetDisplaySize (i_width, i_height);
	}

	@Override
	public void onDrawFrameCustom (GL10 gl) {
		long now = System.nanoTime ();
		// The first frame uses 0 because there is no earlier time to measure from. After that a
		// 250 ms gap, for example, is clamped to 0.1.
		float deltaTime = m_lastFrameTime == 0 ? 0.0f : Math.min ((now - m_lastFrameTime) / 1e9f, MaxDeltaTime);
		m_lastFrameTime = now;
		Update (deltaTime);

		GLES20.glDisable (GLES20.GL_CULL_FACE);
		GLES20.glClearColor (0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear (GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		m_renderer.Render (m_simpleParticles);
	}

	void Update (float i_deltaTime) {
		m_flockParticles.Update (m_touchPosition, i_deltaTime);
		m_spawner.Update (m_flockParticles, m_simpleParticles, i_deltaTime);
		m_randomSpawner.Update (m_simpleParticles, i_deltaTime);
		m_simpleParticles.Update (i_deltaTime);
	}

	SimpleParticles GetParticles () {
		return m_simpleParticles;
	}
}
