/*
 * Runs the same pool pattern as the flower system but with 3000 bitmap particles. Six bitmaps are
 * handed to every particle at construction, and drawing, touch retargeting and per-frame updating
 * are fanned out over the array in order.
 */
package com.tf.particlethink.p.a6;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class ParticleSystem {
    private static final int NUM_PARTICLES = 3000;
    private Bitmap bitmap_blue;
    private Bitmap bitmap_green;
    private Bitmap bitmap_orange;
    private Bitmap bitmap_purple;
    private Bitmap bitmap_red;
    private Bitmap bitmap_yellow;
    private Particle[] particles;
    private float startX;
    private float startY;
    private Random mRand = new Random();

    public ParticleSystem(float x, float y, Bitmap bitmap_red, Bitmap bitmap_yellow, Bitmap bitmap_blue, Bitmap bitmap_green, Bitmap bitmap_orange, Bitmap bitmap_purple) {
        this.startX = x;
        this.startY = y;
        this.bitmap_red = bitmap_red;
        this.bitmap_yellow = bitmap_yellow;
        this.bitmap_blue = bitmap_blue;
        this.bitmap_green = bitmap_green;
        this.bitmap_orange = bitmap_orange;
        this.bitmap_purple = bitmap_purple;
        this.particles = new Particle[NUM_PARTICLES];
        for (int i = 0; i < this.particles.length; i++) {
            // Every particle starts with type 0; the bitmaps are passed to Particle with yellow
            // first and red second, the reverse of this constructor's own parameter order.
            this.particles[i] = new Particle(x, y, this.mRand, bitmap_yellow, bitmap_red, bitmap_blue, bitmap_green, bitmap_orange, bitmap_purple, 0);
        }
    }

    public void drawParticles(Canvas canvas, Paint paint) {
        for (Particle p : this.particles) {
            p.render(canvas, paint);
        }
    }

    public void fixParticlesMovementOnTouch(float x, float y) {
        for (Particle p : this.particles) {
            p.fixNewDeltasOnTouch(x, y);
        }
    }

    public void updateParticles() {
        for (Particle p : this.particles) {
            p.update(this.mRand);
            // An expired particle stays in the array and is restarted by advancing its type and
            // giving it a new lifetime, so the count stays at 3000.
            if (p.particleLifeIsComeToAnEnd()) {
                p.increaseParticleType();
                p.setNewTimeToLive(this.mRand);
            }
        }
    }
}
