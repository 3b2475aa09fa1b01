/*
 * Keeps a fixed array of particles that spawners fill through AddParticle and that Update advances
 * each frame, while the renderer reads the same array through GetParticles and draws every slot,
 * dead ones included. Alpha and size are both derived from m_t, which Update raises by deltaTime /
 * FadeTime up to 1. Alpha is peakAlpha * (1 - |2t - 1|), so it peaks at t = 0.5. The size factor
 * is |2t - 1|, which is 0 at that same point.
 */
package com.tf.particlethink.p.flock;

/**
 * Fixed pool of particles. A slot is free when its alpha is exactly 0, except a ShrinkGrow particle
 * not yet updated (t still 0, with a peak alpha), and each particle's life is driven by m_t rising
 * to 1.
 */
public class SimpleParticles {
	public enum Pattern {
		Grow, ShrinkGrow,
	};

	private static final float Damping = 0.1f;
	private static final float FadeTime = 3.0f;
	private static final float SparkleMaxFrequency = 1.5f;
	private static final float SparkleMinFrequency = 0.5f;
	
	public static final int MaxNoofParticles = 200;

	public class Particle {
		public float m_positionX;
		public float m_positionY;
		public float m_velocityX;
		public float m_velocityY;
		public float m_alpha;
		public float m_peakAlpha;
		public float m_sparkle;
		public float m_sparkleFreq;
		public float m_sizeFactor;
		public float m_t;
	};

	private Particle[] m_particles = new Particle[MaxNoofParticles];

	public SimpleParticles () {
		for (int iParticle = 0; iParticle < MaxNoofParticles; ++iParticle) {
			m_particles[iParticle] = new Particle ();
		}
	}

	/**
	 * Fills the first free slot and returns. When all 200 slots are busy, the new particle is
	 * silently dropped.
	 */
	public void AddParticle (float i_positionX, float i_positionY, float i_velocityX, float i_velocityY, float i_peakAlpha, Pattern i_pattern) {
		for (int iParticle = 0; iParticle < MaxNoofParticles; ++iParticle) {
			// A slot is free when its alpha is 0 and either it has aged (t != 0) or it has never
			// been used (peakAlpha == 0). A fresh ShrinkGrow particle has alpha 0 and t 0, so it
			// is not overwritten before its first Update.
			if (m_particles[iParticle].m_alpha == 0.0f && (m_particles[iParticle].m_t != 0.0f || m_particles[iParticle].m_peakAlpha == 0.0f)) {
				m_particles[iParticle].m_positionX = i_positionX;
				m_particles[iParticle].m_positionY = i_positionY;
				m_particles[iParticle].m_velocityX = i_velocityX;
				m_particles[iParticle].m_velocityY = i_velocityY;
				m_particles[iParticle].m_alpha = i_pattern == Pattern.Grow ? i_peakAlpha : 0.0f;
				m_particles[iParticle].m_peakAlpha = i_peakAlpha;
				m_particles[iParticle].m_sparkle = (float)Math.random ();
				m_particles[iParticle].m_sparkleFreq = (((float)Math.random () * (SparkleMaxFrequency - SparkleMinFrequency)) + SparkleMinFrequency);
				m_particles[iParticle].m_sizeFactor = i_pattern == Pattern.Grow ? 0.0f : 1.0f;
				// Grow starts mid-life: t = 0.5 gives full alpha and size 0, leaving 1.5 seconds
				// to fade. ShrinkGrow starts at t = 0 and lives the full 3 seconds.
				m_particles[iParticle].m_t = i_pattern == Pattern.Grow ? 0.5f : 0.0f;
				return;
			}
		}
	}

	public final Particle[] GetParticles () {
		return m_particles;
	}

	public void Update (float i_deltaTime) {
		// Makes damping independent of frame rate: velocity falls to 10% per second. For example,
		// dt = 0.5 gives a factor of about 0.316, and two such frames multiply to 0.1.
		float dampingFactor = (float)Math.pow (Damping, i_deltaTime);
		for (int iParticle = 0; iParticle < MaxNoofParticles; ++iParticle) {
			m_particles[iParticle].m_positionX += m_particles[iParticle].m_velocityX * i_deltaTime;
			m_particles[iParticle].m_positionY += m_particles[iParticle].m_velocityY * i_deltaTime;
            m_particles[iParticle].m_velocityX *= dampingFactor;
            m_particles[iParticle].m_velocityY *= dampingFactor;
            // Reaches 1 after FadeTime (3 s) and stays there, so a finished particle keeps alpha 0
            // and becomes free for reuse.
            m_particles[iParticle].m_t = Math.min (m_particles[iParticle].m_t + i_deltaTime * (1.0f / FadeTime), 1.0f);
			m_particles[iParticle].m_alpha = m_particles[iParticle].m_peakAlpha * (1.0f - Math.abs (m_particles[iParticle].m_t * 2.0f - 1.0f));
			m_particles[iParticle].m_sizeFactor = Math.abs (m_particles[iParticle].m_t * 2.0f - 1.0f);
			m_particles[iParticle].m_sparkle += m_particles[iParticle].m_sparkleFreq * i_deltaTime;
			// Wraps the sparkle phase into [0, 1). For example, 0.9 + 0.3 = 1.2 becomes 0.2.
			m_particles[iParticle].m_sparkle -= Math.floor (m_particles[iParticle].m_sparkle);
		}
	}
}
