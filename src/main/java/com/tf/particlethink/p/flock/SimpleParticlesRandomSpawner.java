/*
 * Spawns ShrinkGrow particles with zero velocity and peak alpha 0.6 at random points in the square
 * from -0.5 to 0.5, one per 0.08 seconds of accumulated frame time.
 */
package com.tf.particlethink.p.flock;

public class SimpleParticlesRandomSpawner {
	static final float SpawnParticleTime = 0.08f;
	static final float MaxParticlesPerFrame = 4;
	static final float MaxTime = MaxParticlesPerFrame * SpawnParticleTime;

	private float m_spawnParticleTimer;

	public SimpleParticlesRandomSpawner () {
		m_spawnParticleTimer = 0.0f;
	}

	public void Update (SimpleParticles io_particles, float i_deltaTime) {
		// Capping at MaxTime (0.32 s) limits a long frame to at most 4 spawns and drops the excess
		// time.
		m_spawnParticleTimer = Math.min (m_spawnParticleTimer + i_deltaTime, MaxTime);
		while (m_spawnParticleTimer >= SpawnParticleTime) {
			io_particles.AddParticle ((float) Math.random () - 0.5f, (float) Math.random () - 0.5f, 0.0f, 0.0f, 0.6f, SimpleParticles.Pattern.ShrinkGrow);
			m_spawnParticleTimer -= SpawnParticleTime;
		}
	}
}
