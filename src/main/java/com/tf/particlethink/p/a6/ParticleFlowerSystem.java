/*
 * Owns a fixed pool of 300 flower particles that share one Random, and fans out drawing, touch
 * retargeting and per-frame updates to each of them in array order.
 */
package com.tf.particlethink.p.a6;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class ParticleFlowerSystem {
    private static final int NUM_PARTICLES = 300;
    private ParticleFlower[] particles;
    private float startX;
    private float startY;
    private Random mRand = new Random();

    public ParticleFlowerSystem(float x, float y) {
        this.startX = x;
        this.startY = y;
        this.particles = new ParticleFlower[NUM_PARTICLES];
        for (int i = 0; i < this.particles.length; i++) {
            this.particles[i] = new ParticleFlower(x, y, this.mRand, 0);
        }
    }

    public void drawParticles(Canvas canvas, Paint paint) {
        for (ParticleFlower p : this.particles) {
            p.render(canvas, paint);
        }
    }

    public void fixParticlesMovementOnTouch(float x, float y) {
        for (ParticleFlower p : this.particles) {
            p.fixNewDeltasOnTouch(x, y);
        }
    }

    public void updateParticles() {
        for (ParticleFlower p : this.particles) {
            p.update(this.mRand);
            // Expired particles are recycled in place rather than removed, so the pool size never
            // changes: the type advances and a new lifetime of 20 to 24 updates starts.
            if (p.particleLifeIsComeToAnEnd()) {
                p.increaseParticleType();
                p.setNewTimeToLive(this.mRand);
            }
        }
    }
}
