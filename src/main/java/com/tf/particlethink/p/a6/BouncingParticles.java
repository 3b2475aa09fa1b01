/*
 * Keeps particles as one flat float array of x,y pairs, with a matching array of per-coordinate
 * velocities. Particles start off-canvas and still; input scatters them around a touch point with
 * random velocities, and update moves them and reverses velocity components inside fixed wall
 * bands. render draws the points in a slowly cycling colour, then draws the walls whose positions
 * those bands match. Because render also steps the colour, the colour changes once per render
 * call.
 */
package com.tf.particlethink.p.a6;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class BouncingParticles
 {
	//////////////////////////////////////////////////
	// member vars
	
	private float[] mPoints;
	/**
	 * Velocity for the coordinate at the same index in mPoints, added once per update.
	 */
	private float[] mDeltas; // access with (index * 2) (x) or (index * 2) + 1 (y)
	/**
	 * Counts floats, not particles, so a size of 200 holds 100 particles.
	 */
	private int SIZE;
	
	private Random mRand;
	
	/**
	 * Colour channels for the points; each delta is +1 or -1 and steps its channel once per
	 * render.
	 */
	private int red, green, blue, alpha, redDelta, greenDelta, blueDelta, alphaDelta;	
	
	//////////////////////////////////////////////////
	// constructor
	
	public BouncingParticles(int size) {
		
		mRand = new Random();
		// All deltas start at -1, so every channel falls first.
		redDelta   = greenDelta   = blueDelta = alphaDelta = -1;
		SIZE = size;
		red    = 254;
		green  = 200;
		blue   = 150;
		alpha  = 240;
		
		mPoints = new float[size];
		for(int i = 0; i < SIZE; ++i) {
			// Both branches give -100, so every particle starts at (-100, -100), off the canvas.
			if((i % 2) == 0) {
				mPoints[i] = -100;
			}
			else {
				mPoints[i] = -100;
			}
		}
		
		mDeltas = new float[SIZE];
		
		// Zero velocity keeps the particles parked off-canvas until input places them.
		for(int i = 0; i < SIZE; ++i) {
			mDeltas[i] = 0;
		}
		
	}
	
	//////////////////////////////////////////////////
	// input
	
	public void input(float touchX, float touchY) {
		// Each particle lands within 49 units of the touch on each axis, because nextInt(50) gives
		// 0 to 49 with a random sign.
		for(int i = 0; i < SIZE; i += 2) {
			int perturb = mRand.nextInt(2) == 0 ? -1 : 1;
			mPoints[i]    = touchX;
			mPoints[i + 1] = touchY;
			mPoints[i]    += perturb * mRand.nextInt(50);
			perturb = mRand.nextInt(2) == 0 ? -1 : 1;
			mPoints[i + 1] += perturb * mRand.nextInt(50);	
		}
		// Each coordinate gets its own speed, (1 or 2) times a fraction in [0, 1), so it lies in
		// [0, 2) with a random sign.
		for(int i = 0; i < SIZE; ++i) {
			mDeltas[i] = mRand.nextInt(2) + 1;
			mDeltas[i] *= mRand.nextFloat();
			if(mRand.nextInt(2) == 0) mDeltas[i] *= -1;
		}
	}
	
	//////////////////////////////////////////////////
	// render
	
	public void render(Canvas canvas, Paint paint) 
	{
		// Points are drawn before the colour advances, so the next frame uses the new colour.
		paint.setStrokeWidth(1);
		paint.setARGB(alpha, red, green, blue);
		canvas.drawPoints(mPoints, paint);
		
		// Reversal uses equality, which works because steps are exactly 1 and each start lies
		// between its bounds: red runs 254, 253 down to 180, flips, then climbs to 255 and flips
		// again.
		red += redDelta;
		if(red == 180 || red == 255) redDelta *= -1;
		green += greenDelta;
		if(green == 140 || green == 255) greenDelta *= -1;
		blue += blueDelta;
		if(blue == 145 || blue == 255) blueDelta *= -1;
		alpha += alphaDelta;
		if(alpha == 235 || alpha == 255) alphaDelta *= -1;
		
		// A 20-wide stroke extends 10 units each side of its line, so the wall at x=90 covers 80
		// to 100, the band update tests.
		paint.setStrokeWidth(20);
		paint.setColor(Color.argb(255, 160, 120, 200));
		// left
		canvas.drawLine(10, 0, 10, 715, paint);
		// right
		canvas.drawLine(470, 0, 470, 715, paint);
		// top
		canvas.drawLine(0, 10, 480, 10, paint);
		// bottom
		canvas.drawLine(0, 715, 480, 715, paint);
		// top -- col 1
		canvas.drawLine(90, 0, 90, 560, paint);
		// middle -- col 2
		canvas.drawLine(180, 550, 460, 550, paint);
		// upright -- col 2
		canvas.drawLine(180, 560, 180, 60, paint);
		// upright -- col 3
		paint.setColor(Color.argb(120, 255, 0, 0));
		// This translucent red is used for this segment and every segment drawn after it.
		canvas.drawLine(180, 60, 180, 20, paint);
		// top -- col 3 -- paddle
		canvas.drawLine(100, 550, 170, 550, paint);
		// bottom -- col 1
		canvas.drawLine(90, 560, 90, 705, paint);
		// bottom -- col 2
		canvas.drawLine(220, 560, 220, 705, paint);
		// down -- col 4 -- paddle
		canvas.drawLine(190, 400, 460, 400, paint);
	}
	
	//////////////////////////////////////////////////
	// update
	
	public void update() 
	{
		// for each particle
		for(int i = 0; i < SIZE; i+=2) {
			// Position moves first, and every test below reads the new position.
			mPoints[i]     += mDeltas[i];
			mPoints[i + 1] += mDeltas[i + 1];
			
			// right/left
			if(mPoints[i] > 460 || mPoints[i] < 20) {
				mDeltas[i] *= -1;
			}
			
			// top/bottom
			if(mPoints[i + 1] > 705 || mPoints[i + 1] < 20) {
				mDeltas[i + 1] *= -1;
			}
			
			// x, col 1 upright
			if(mPoints[i] > 80 && mPoints[i] < 100 && mPoints[i + 1] > 0 && mPoints[i + 1] < 560) {
				mDeltas[i] *= -1;
			}
			// y, col 2 maxright
			if(mPoints[i] > 180 && mPoints[i] < 460 && mPoints[i + 1] > 540 && mPoints[i + 1] < 560) {
				mDeltas[i + 1] *= -1;
			}
			
			// col 3 x
			if(mPoints[i] > 170 && mPoints[i] < 190 && mPoints[i + 1] > 60 && mPoints[i + 1] < 560) {
				mDeltas[i] *= -1;
			}
			
			// col 3 upright
			if(mPoints[i] > 170 && mPoints[i] < 190 && mPoints[i + 1] > 20 && mPoints[i + 1] < 60) {
				// Only a leftward x velocity is flipped here, so particles in this band are pushed
				// right, never left.
				if(mDeltas[i] < 0) {
					mDeltas[i] *= -1;
				}
			}
			
			// bottom col 1 y
			if(mPoints[i] > 80 && mPoints[i] < 190 && mPoints[i + 1] > 539 && mPoints[i + 1] < 561) {
				// Only a downward y velocity (positive on the canvas) is flipped, so particles are
				// pushed up.
				if(mDeltas[i + 1] > 0) {
					mDeltas[i + 1] *= -1;
				}
			}
			
			// col 1 bottom x
			if(mPoints[i] > 80 && mPoints[i] < 100 && mPoints[i + 1] > 560 && mPoints[i + 1] < 705) {
				// Only leftward motion is flipped, pushing particles right.
				if(mDeltas[i] < 0) {
					mDeltas[i] *= -1;
				}
			}
			
			// col 2 bottom x
			if(mPoints[i] > 210 && mPoints[i] < 230 && mPoints[i + 1] > 560 && mPoints[i + 1] < 705) {
				// Only rightward motion is flipped, pushing particles left.
				if(mDeltas[i] > 0) {
					mDeltas[i] *= -1;
				}
			}
			
			// top of col 4 y
			if(mPoints[i] > 190 && mPoints[i] < 460 && mPoints[i + 1] > 390 && mPoints[i + 1] < 410) {
				// Only upward motion is flipped, pushing particles down.
				if(mDeltas[i + 1] < 0) {
					mDeltas[i + 1] *= -1;
				}
			}
		}
	}

}
