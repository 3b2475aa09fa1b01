/*
 * Turns touch events into positions and a release velocity in display units: origin at the screen
 * centre, y up, scaled by one over the longer side. Position and velocity each use two slots. A
 * write fills the slot that is not being read, then flips a volatile index, so a reader copies a
 * fully written pair. SetDisplaySize must be called first, because m_scale and the half sizes come
 * from it.
 */
package com.tf.particlethink.p.flock;

import android.view.MotionEvent;
import android.view.VelocityTracker;

public class TouchPosition {
	private static final float MaxSpeed = 1.0f;

	public class Vector {
		public float m_x;
		public float m_y;
	};

	private VelocityTracker m_velocityTracker;
	private Vector[] m_position;
	private Vector[] m_velocity;
	private volatile boolean m_active;
	private volatile int m_positionReadBuffer;
	private volatile int m_velocityReadBuffer;
	private float m_scale;
	private float m_halfWidth;
	private float m_halfHeight;

	public TouchPosition () {
		m_velocityTracker = VelocityTracker.obtain ();
		m_position = new Vector[2];
		m_position[0] = new Vector ();
		m_position[1] = new Vector ();
		m_velocity = new Vector[2];
		m_velocity[0] = new Vector ();
		m_velocity[1] = new Vector ();
	}

	private void CalcVelocity () {
		int writeBuffer = 1 - m_velocityReadBuffer;
		// 1000 gives pixels per second. Multiplying by m_scale converts that to display units, and
		// y is negated because screen y points down.
		m_velocityTracker.computeCurrentVelocity (1000);
		m_velocity[writeBuffer].m_x = m_velocityTracker.getXVelocity () * m_scale;
		m_velocity[writeBuffer].m_y = m_velocityTracker.getYVelocity () * -m_scale;
		float v = (float)Math.sqrt (m_velocity[writeBuffer].m_x * m_velocity[writeBuffer].m_x + m_velocity[writeBuffer].m_y * m_velocity[writeBuffer].m_y);
		// The 1e-5 avoids dividing by zero. For example, v = 2 gives scale ≈ 0.5 and length 1,
		// while v = 0.4 gives scale ≈ 1 and leaves the velocity unchanged.
		float clampedV = Math.min (v, MaxSpeed);
		// Rescale the velocity so its length does not exceed MaxSpeed.
		float scale = 1.0f / (1e-5f + v) * clampedV;
		m_velocity[writeBuffer].m_x *= scale;
		m_velocity[writeBuffer].m_y *= scale;
		m_velocityReadBuffer = 1 - m_velocityReadBuffer;
	}

	public void AddEvent (MotionEvent i_event) {
		// Pointer-down and pointer-up actions carry index bits in getAction, so they match no case
		// and are ignored.
		switch (i_event.getAction ()) {
			case MotionEvent.ACTION_DOWN:
				SetPosition (i_event.getX (), i_event.getY ());
				// Clearing on down keeps earlier gestures out of the velocity estimate.
				m_velocityTracker.clear ();
		        m_velocityTracker.addMovement (i_event);
		        m_active = true;
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				SetPosition (i_event.getX (), i_event.getY ());
				m_velocityTracker.addMovement (i_event);
		        m_active = false;
		        // Velocity is computed only on release, so during a drag GetFinalVelocity still
		        // returns the previous release's value.
		        CalcVelocity ();
				break;

			case MotionEvent.ACTION_MOVE:
				SetPosition (i_event.getX (), i_event.getY ());
				m_velocityTracker.addMovement (i_event);
				break;
		}
	}

	public Vector GetFinalVelocity () {
		int velocityReadBuffer = m_velocityReadBuffer;
		// Returns a copy, so the result does not change when a later write flips the buffers.
		Vector result = new Vector ();
		result.m_x = m_velocity[velocityReadBuffer].m_x;
		result.m_y = m_velocity[velocityReadBuffer].m_y;
		return result;
	}

	public Vector GetPosition () {
		int positionReadBuffer = m_positionReadBuffer;
		Vector result = new Vector ();
		result.m_x = m_position[positionReadBuffer].m_x;
		result.m_y = m_position[positionReadBuffer].m_y;
		return result;
	}

	public boolean IsActive () {
		return m_active;
	}

	public void SetDisplaySize (float i_width, float i_height) {
    	m_scale = 1.0f / Math.max (i_width, i_height);
    	m_halfWidth = i_width * 0.5f;
    	m_halfHeight = i_height * 0.5f;
	}

	public void SetPosition (float i_positionX, float i_positionY) {
		int writeBuffer = 1 - m_positionReadBuffer;
		// On a 1080x1920 display, a touch at (540, 0) maps to (0, 0.5), the top edge.
		m_position[writeBuffer].m_x = (i_positionX - m_halfWidth) * m_scale;
		m_position[writeBuffer].m_y = (i_positionY - m_halfHeight) * -m_scale;
		m_positionReadBuffer = 1 - m_positionReadBuffer;
	}
}
