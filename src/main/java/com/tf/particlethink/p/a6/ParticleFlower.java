/*
 * Moves one on-screen particle for a simple touch effect: it drifts by a small random step each
 * update. After a touch it travels in a straight line to the touched point, then resumes drifting.
 * Its owning system calls update each frame and render to draw it, and resets its lifetime and
 * type once update has counted the lifetime down to zero.
 */
package com.tf.particlethink.p.a6;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

class ParticleFlower {
    private static final String TAG = "Particle";

    private int alphaVal = 255;
    private float dx_max = 2;
    private float dx_min = 0;
    private float dy_max = 2;
    private float dy_min = 0;
    float directionX;
    float directionY;
    float distance;
    float elapsed = 0.1f;
    float endX;
    float endY;
    private int time_to_live_max = 23;
    private int time_to_live_min = 20;
    boolean moving = false;
    private float positionX;
    private float positionY;
    float speed = 50;
    float startX;
    float startY;
    private int type;
    private float deltaX, deltaY;
    private int dir_x;
    private int dir_y;
    private int timeToLive;

    public ParticleFlower(float startX, float startY, Random mRand, int type) {
        // Start positions are random integers in 0..479 horizontally and 0..799 vertically.
        this.positionX = mRand.nextInt(480);
        this.positionY = mRand.nextInt(800);
        if (mRand.nextInt(2) == 0) {
            this.dir_x = 1;
        } else {
            this.dir_x = -1;
        }
        if (mRand.nextInt(2) == 0) {
            this.dir_y = 1;
        } else {
            this.dir_y = -1;
        }

        this.type = type;
        // Drift components come out in [0, 2) pixels per update, signed by dir_x and dir_y, which
        // stay fixed for the particle's life and are reused whenever drifting resumes.
        this.deltaX = (dx_min + (mRand.nextFloat() * ((dx_max - dx_min) - dx_min))) * dir_x;
        this.deltaY = (dy_min + (mRand.nextFloat() * ((dy_max - dx_min) - dy_min))) * dir_y;
        // Initial lifetime is 20 to 39 updates; later resets through setNewTimeToLive give only 20
        // to 24.
        this.timeToLive = 20;
        this.timeToLive += mRand.nextInt(20);
    }

    public void fixNewDeltasOnTouch(float x, float y) {
        this.startX = this.positionX;
        this.startY = this.positionY;
        this.endX = x;
        this.endY = y;
        // Unit vector toward the touch; e.g. from (0,0) to (30,40) the distance is 50 and the
        // deltas are 0.6 and 0.8.
        this.distance = (float) Math.sqrt(Math.pow(x - this.startX, 2.0d) + Math.pow(y - this.positionY, 2.0d));
        this.deltaX = (x - this.startX) / this.distance;
        this.deltaY = (y - this.startY) / this.distance;
        this.moving = true;
    }

    public void increaseParticleType() {
        this.type++;
        // Type cycles through 0 to 5 and wraps back to 0.
        if (this.type > 5) {
            this.type = 0;
        }
    }

    public boolean particleLifeIsComeToAnEnd() {
        return this.timeToLive <= 0;
    }

    public void render(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(1.0f);
        paint.setColor(Color.argb(180, 255, 0, 0));
        paint.setAlpha(180);
        // A red line runs from the fixed point (240, 400), the middle of the 480 by 800 range used
        // for start positions, to the particle, which is then drawn as a circle of radius 3.
        canvas.drawLine(240.0f, 400.0f, this.positionX, this.positionY, paint);
        paint.setAlpha(240);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(this.positionX, this.positionY, 3.0f, paint);
    }

    public void setNewTimeToLive(Random mRand) {
        this.timeToLive = 20;
        this.timeToLive += mRand.nextInt(5);
    }

    public void update(Random mRand) {
        if (!this.moving) {
            this.positionX += this.deltaX;
            this.positionY += this.deltaY;
            this.timeToLive--;
            return;
        }
        // Travel covers speed * elapsed = 5 pixels per update along the unit vector, so the
        // 50-pixel example arrives after 10 updates.
        this.positionX = this.positionX + (((this.deltaX * this.speed) * this.elapsed));
        this.positionY = this.positionY + (((this.deltaY * this.speed) * this.elapsed));
        this.timeToLive--;
        // Once the particle reaches or passes the target it snaps exactly onto it and goes back to
        // drifting with fresh random deltas.
        if (Math.sqrt(Math.pow(this.positionX - this.startX, 2.0d) + Math.pow(this.positionY - this.startY, 2.0d)) >= this.distance) {
            this.positionX = this.endX;
            this.positionY = this.endY;
            this.moving = false;
            this.deltaX = (this.dx_min + (mRand.nextFloat() * ((this.dx_max - this.dx_min) - this.dx_min))) * this.dir_x;
            this.deltaY = (this.dy_min + (mRand.nextFloat() * ((this.dy_max - this.dx_min) - this.dy_min))) * this.dir_y;
        }
    }
}
