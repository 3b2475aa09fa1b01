/*
 * Moves eight points each frame on damped springs toward a moving target and records a trail for
 * each one. Update is the only mutator. It picks the target from TouchPosition or a sine path,
 * adds the release fling once, then integrates every point and pushes one history entry per point.
 * The getters return the live arrays and histories, not copies.
 */
package com.tf.particlethink.p.flock;

/**
 * A small flock of points that chases the touch while a finger is down, is flung by the final
 * touch velocity on release, and otherwise follows a slow wandering path. Each point keeps a short
 * history (newest first) whose alpha grows with its speed.
 */
public class FlockParticles {
	public static final int NoofVertices = 8;
	static final int HistoryLength = 16;
	private static final float Attraction = 6.0f;
	private static final float Damping = 0.3f;
	private static final float FlockRadius = 0.04f;
	private static final float MinAlpha = 0.3f;

	public class Entry {
		public float m_positionX;
		public float m_positionY;
		public float m_alpha;
	}

	public class History {
		private final Entry[] m_entries = new Entry[HistoryLength];
		private int m_newest;

		History () {
			for (int i = 0; i < HistoryLength; ++i) {
				m_entries[i] = new Entry ();
			}
		}

		/** Entry i_age steps back in time; 0 is the newest. */
		public Entry GetEntry (int i_age) {
			// Adding HistoryLength before the modulo keeps the index non-negative. With m_newest 2
			// and age 5, the index is (2-5+16)%16 = 13. Ages 0 to 15 each map to a distinct entry.
			return m_entries[(m_newest - i_age + HistoryLength) % HistoryLength];
		}

		void Add (float i_positionX, float i_positionY, float i_alpha) {
			// The method advances first and then overwrites, so the oldest slot is reused. Entries
			// start at the origin with alpha 0 until they are written.
			m_newest = (m_newest + 1) % HistoryLength;
			m_entries[m_newest].m_positionX = i_positionX;
			m_entries[m_newest].m_positionY = i_positionY;
			m_entries[m_newest].m_alpha = i_alpha;
		}
	}

	private final float[] m_positionX = new float[NoofVertices];
	private final float[] m_positionY = new float[NoofVertices];
	private final float[] m_velocityX = new float[NoofVertices];
	private final float[] m_velocityY = new float[NoofVertices];
	private final History[] m_history = new History[NoofVertices];
	private boolean m_wasActive;
	private float m_time;

	public FlockParticles () {
		for (int i = 0; i < NoofVertices; ++i) {
			m_history[i] = new History ();
		}
	}

	public void Update (TouchPosition i_touch, float i_deltaTime) {
		m_time += i_deltaTime;
		float targetX;
		float targetY;
		boolean active = i_touch.IsActive ();
		if (active) {
			TouchPosition.Vector position = i_touch.GetPosition ();
			targetX = position.m_x;
			targetY = position.m_y;
		} else {
			targetX = 0.3f * (float) Math.sin (m_time * 0.7f);
			targetY = 0.4f * (float) Math.sin (m_time * 0.43f + 1.0f);
		}
		// The fling is added only on the frame where the touch changes from active to inactive.
		if (m_wasActive && !active) {
			TouchPosition.Vector fling = i_touch.GetFinalVelocity ();
			for (int i = 0; i < NoofVertices; ++i) {
				m_velocityX[i] += fling.m_x;
				m_velocityY[i] += fling.m_y;
			}
		}
		m_wasActive = active;

		// Raising Damping to the power dt makes the decay independent of frame rate: velocity
		// keeps 30% per second. For example, dt 0.1 gives a factor of about 0.887 per frame.
		float dampingFactor = (float) Math.pow (Damping, i_deltaTime);
		for (int i = 0; i < NoofVertices; ++i) {
			// Each point aims at its own place on a small circle turning around the target.
			double angle = m_time * 2.0 + i * Math.PI * 2.0 / NoofVertices;
			float aimX = targetX + FlockRadius * (float) Math.cos (angle);
			float aimY = targetY + FlockRadius * (float) Math.sin (angle);
			// The velocity is updated first, and the new velocity then moves the position.
			m_velocityX[i] = (m_velocityX[i] + (aimX - m_positionX[i]) * Attraction * i_deltaTime) * dampingFactor;
			m_velocityY[i] = (m_velocityY[i] + (aimY - m_positionY[i]) * Attraction * i_deltaTime) * dampingFactor;
			m_positionX[i] += m_velocityX[i] * i_deltaTime;
			m_positionY[i] += m_velocityY[i] * i_deltaTime;
			float speed = (float) Math.sqrt (m_velocityX[i] * m_velocityX[i] + m_velocityY[i] * m_velocityY[i]);
			// Alpha is 0.3 at rest and reaches its cap of 1 at a speed of 0.7 or more.
			m_history[i].Add (m_positionX[i], m_positionY[i], Math.min (1.0f, MinAlpha + speed));
		}
	}

	public float GetPositionX (int i_vertex) {
		return m_positionX[i_vertex];
	}

	public float GetPositionY (int i_vertex) {
		return m_positionY[i_vertex];
	}

	public float GetVelocityX (int i_vertex) {
		return m_velocityX[i_vertex];
	}

	public float GetVelocityY (int i_vertex) {
		return m_velocityY[i_vertex];
	}

	public History[] GetHistory () {
		return m_history;
	}
}
