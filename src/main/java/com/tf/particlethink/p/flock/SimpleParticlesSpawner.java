/*
 * Emits Grow particles around the flock, one per 0.04 seconds of accumulated frame time and at
 * most 4 per call. Each spawn averages the positions and velocities of flock indices 0 through 7,
 * so i_flockParticles must have at least eight. The spawn point is offset from that centre by a
 * random point within 0.05, and it gets half the average velocity plus a random vector up to 0.1
 * long. Peak alpha is read from the first history entry of the flock.
 */
package com.tf.particlethink.p.flock;

public class SimpleParticlesSpawner {
	static final float SpawnParticleTime = 0.04f;
	static final float SpawnParticleMaxRandomSpeed = 0.1f;
	static final float SpawnParticleInheritedSpeed = 0.5f;
	static final float SpawnParticleMaxRandomRadius = 0.05f;
	static final float MaxParticlesPerFrame = 4;
	static final float MaxTime = MaxParticlesPerFrame * SpawnParticleTime;

	private float m_spawnParticleTimer;

	public SimpleParticlesSpawner () {
		m_spawnParticleTimer = 0.0f;
	}

	public void Update (FlockParticles i_flockParticles, SimpleParticles io_simpleParticles, float i_deltaTime) {
		// Capped at MaxTime (0.16 s), so a long frame adds at most 4 particles.
		m_spawnParticleTimer = Math.min (m_spawnParticleTimer + i_deltaTime, MaxTime);
		while (m_spawnParticleTimer >= SpawnParticleTime) {
			float averagePositionX = 0.0f;
			float averagePositionY = 0.0f;
			float averageVelocityX = 0.0f;
			float averageVelocityY = 0.0f;
			for (int iVertex = 0; iVertex < 8; ++iVertex) {
				averagePositionX += i_flockParticles.GetPositionX (iVertex);
				averagePositionY += i_flockParticles.GetPositionY (iVertex);
				averageVelocityX += i_flockParticles.GetVelocityX (iVertex);
				averageVelocityY += i_flockParticles.GetVelocityY (iVertex);
			}

			averagePositionX /= 8.0f;
			averagePositionY /= 8.0f;
			averageVelocityX /= 8.0f;
			averageVelocityY /= 8.0f;

			float velocityMagnitude = (float)Math.random () * SpawnParticleMaxRandomSpeed;
			float velocityAngle = (float)(Math.random () * Math.PI * 2.0);
			// The radius is uniform rather than area-weighted, so spawn points cluster toward the
			// centre.
			float randomRadius = (float)Math.random () * SpawnParticleMaxRandomRadius;
			float randomAngle = (float)(Math.random () * Math.PI * 2.0);
			
			float positionX = averagePositionX + ((float)Math.cos (randomAngle) * randomRadius);
			float positionY = averagePositionY + ((float)Math.sin (randomAngle) * randomRadius);
			// For example, an average velocity of (0.2, 0) with a random part of (0, 0.1) gives
			// (0.1, 0.1).
			float velocityX = averageVelocityX * SpawnParticleInheritedSpeed + ((float)Math.cos (velocityAngle) * velocityMagnitude);
			float velocityY = averageVelocityY * SpawnParticleInheritedSpeed + ((float)Math.sin (velocityAngle) * velocityMagnitude);

			io_simpleParticles.AddParticle (positionX, positionY, velocityX, velocityY, i_flockParticles.GetHistory ()[0].GetEntry (0).m_alpha, SimpleParticles.Pattern.Grow);
			m_spawnParticleTimer -= SpawnParticleTime;
		}
	}
}
