/*
 * Scatters particles at random over a 480 by 800 area, where they drift at random velocities with
 * no bounds. A touch sends every particle in a straight line toward the touch point, moving 5
 * units per update. When a particle has covered its start-to-touch distance it snaps onto the
 * touch point and takes a new random drift velocity. render draws the points and then steps a
 * cycling colour.
 */
package com.tf.particlethink.p.a6;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.util.Random;

public class CanvasDrawPoint
 {
	//////////////////////////////////////////////////
	// member vars
	
	private float[] mPoints;
	private float[] mDeltas; // access with (index * 2) (x) or (index * 2) + 1 (y)
	private int SIZE;
	
	private Random mRand;
	
	/**
	 * Colour channels for the points, each stepped by its ±1 delta once per render.
	 */
	private int red, green, blue, alpha, redDelta, greenDelta, blueDelta, alphaDelta;
	
	/**
	 * With speed 50, each homing step covers 50 * 0.1 = 5 units along the unit direction.
	 */
	float elapsed = 0.1f;
	
	/**
	 * Homing state, indexed like mPoints; input writes the x and y entries of a pair alike, and
	 * update reads the x index.
	 */
	private Boolean[] moving;
	private float[] distance;
	private float[] start;
	private float[] end;
	float speed = 50;
	
	//////////////////////////////////////////////////
	// constructor
	
	public CanvasDrawPoint(int size) {
		
		mRand = new Random();
		redDelta   = greenDelta   = blueDelta = alphaDelta = -1;
		SIZE = size;
		red    = 254;
		green  = 100;
		blue   = 150;
		alpha  = 240;
		
		mPoints = new float[size];
		for(int i = 0; i < SIZE; ++i) {
			if((i % 2) == 0) {
				// x takes whole values 0 to 479, y takes 0 to 799.
				mPoints[i] = mRand.nextInt(480);
			}
			else {
				mPoints[i] = mRand.nextInt(800);
			}
		}
		
		mDeltas = new float[SIZE];
		
		for(int i = 0; i < SIZE; ++i) {
			// Drift speed per coordinate is (1 to 4) times a fraction in [0, 1), so it lies in [0,
			// 4) with a random sign.
			mDeltas[i] = mRand.nextInt(4) + 1;
			mDeltas[i] *= mRand.nextFloat();
			if(mRand.nextInt(2) == 0) mDeltas[i] *= -1;
		}
		
		moving = new Boolean[SIZE];
		distance = new float[SIZE];
		end      = new float[SIZE];
		start    = new float[SIZE];
		
		for(int i = 0; i < SIZE; ++i) {
			moving[i]   = false;
			distance[i] = 0;
			end[i]      = 0;
			start[i]    = 0;
		}
	}
	
	//////////////////////////////////////////////////
	// input
	
	public void input(float touchX, float touchY) 
	{
		for(int i = 0; i < SIZE; i+=2) {
			// The start point is kept because arrival is judged by distance travelled from it.
			start[i    ]    = mPoints[i];
			start[i + 1]    = mPoints[i + 1];
			end[i    ]      = touchX;
			end[i + 1]      = touchY;
			
			// Dividing by the distance gives a unit direction: from (0, 0) to a touch at (30, 40),
			// distance is 50 and the deltas are 0.6 and 0.8. A particle already on the touch point
			// gets no direction and arrives on the next update.
			distance[i] = (float) Math.sqrt(Math.pow(touchX - mPoints[i], 2) + Math.pow(touchY - mPoints[i + 1], 2));
			distance[i + 1] = distance[i];
			
			mDeltas[i    ] = distance[i] == 0 ? 0 : (touchX - start[i    ]) / distance[i];
			mDeltas[i + 1] = distance[i + 1] == 0 ? 0 : (touchY - start[i + 1]) / distance[i + 1];
			
			moving[i    ]  = moving[i + 1] = true;
		}
	}
	
	//////////////////////////////////////////////////
	// render
	
	public void render(Canvas canvas, Paint paint) {
		paint.setStrokeWidth(1);
		paint.setARGB(alpha, red, green, blue);
		canvas.drawPoints(mPoints, paint);
		
		red += redDelta;
		// Red falls from 254 to 80, flips, climbs to 255 and flips again; the ±1 steps let the
		// equality tests hit each bound.
		if(red == 80 || red == 255) redDelta *= -1;
		green += greenDelta;
		if(green == 90 || green == 255) greenDelta *= -1;
		blue += blueDelta;
		if(blue == 90 || blue == 255) blueDelta *= -1;
		alpha += alphaDelta;
		if(alpha == 220 || alpha == 255) alphaDelta *= -1;
		 // Logs red and its delta on every render call.
		 Log.d("Game", "r: " + red);
		 Log.d("Game", "rr: " + redDelta);
	}
	
	//////////////////////////////////////////////////
	// update
	
	public void update() {
		// for each particle
		for(int i = 0; i < SIZE; i+=2) {
			if(! moving[i]) {
				// Drifting particles have no bounds and can leave the canvas.
				mPoints[i]     += mDeltas[i];
				mPoints[i + 1] += mDeltas[i + 1];	
			}
			else {
				// Each homing step is 5 units.
				mPoints[i] += (mDeltas[i]) * speed * elapsed;
				mPoints[i + 1] += (mDeltas[i + 1]) * speed * elapsed;
				// if arrive, then stop moving and reset moving[i   ] and moving[i + 1] to false
				if(Math.sqrt(Math.pow(mPoints[i] - start[i], 2) + Math.pow(mPoints[i + 1] - start[i + 1], 2)) >= distance[i]) {
					
					// The last step usually overshoots, so the particle is snapped to the target:
					// a distance of 12 is covered as 5, 10, 15, and then the particle is placed at
					// 12.
					mPoints[i] = end[i];
					mPoints[i + 1] = end[i + 1];
					moving[i   ] = moving[i + 1] = false;
					
					// New drift velocities use the same range as the constructor's.
					mDeltas[i] = mRand.nextInt(4) + 1;
					mDeltas[i] *= mRand.nextFloat();
					if(mRand.nextInt(2) == 0) mDeltas[i] *= -1;
					
					mDeltas[i + 1] = mRand.nextInt(4) + 1;
					mDeltas[i + 1] *= mRand.nextFloat();
					if(mRand.nextInt(2) == 0) mDeltas[i + 1] *= -1;
				}
			}
		}
	}

}
