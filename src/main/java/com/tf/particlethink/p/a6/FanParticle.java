/*
 * Moves one coloured point straight toward a touch target at 5 units per update. On arrival it
 * snaps to the target and picks one of eight drift directions at random from the caller's Random,
 * then drifts with no bounds. checkIfOutOfSight reports when the point has left a 480 by 800 area,
 * and fixNewDeltasOnTouch can redirect a drifting point toward a new target.
 */
package com.tf.particlethink.p.a6;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class FanParticle {

	private int color;
	private float directionX, directionY, startX, startY, endX, endY, distance,
			deltaX, deltaY;
	private float elapsed = 0.1f;
	/**
	 * The constructor calls fixNewDeltasOnTouch, which sets this to true, so every new particle
	 * starts homing.
	 */
	boolean moving = false;

	private float speed = 50;

	private float positionX, positionY;

	public FanParticle(float x, float y, float touchX, float touchY,
			int touchColor) {
		positionX = x;
		positionY = y;
		color = touchColor;
		fixNewDeltasOnTouch(touchX, touchY);
	}

	public Boolean checkIfOutOfSight() {
		// Edges count as inside: x from 0 to 480 and y from 0 to 800.
		if (positionX < 0 || positionX > 480 || positionY < 0 || positionY > 800)
			return true;
		else
			return false;
	}

	public void fixNewDeltasOnTouch(float touchX, float touchY) {

		startX = positionX;
		startY = positionY;
		endX = touchX;
		endY = touchY;

		distance = (float) Math.sqrt(Math.pow(touchX - startX, 2)
				+ Math.pow(touchY - startY, 2));

		// Dividing by the distance gives a unit direction, so speed alone sets the step length.
		deltaX = (endX - startX) / distance;
		deltaY = (endY - startY) / distance;
		moving = true;
	}

	public void render(Canvas canvas, Paint paint) {
		paint.setColor(color);
		canvas.drawPoint(positionX, positionY, paint);
	}

	public void update(Random rand) {
		if (!moving) {
			// When drifting, the delta is added unscaled.
			positionX += deltaX;
			positionY += deltaY;
		} else {
			// A homing step covers 50 * 0.1 = 5 units.
			positionX += (deltaX) * speed * elapsed;
			positionY += (deltaY) * speed * elapsed;
			// if arrive, then stop moving and pick a new random drift direction
			if (Math.sqrt(Math.pow(positionX - startX, 2)
					+ Math.pow(positionY - startY, 2)) >= distance) {

				// Cases 0 and 1 go nearly straight down or up, with x jitter of ±0.125 and a y
				// speed of 4 to 12. Cases 2 to 5 go diagonally, with an x speed of 4 to 10 and a y
				// speed of 5 to 13 in each sign pairing. Cases 6 and 7 go nearly straight right or
				// left. Every case snaps to the target and clears moving.
				switch (rand.nextInt(8)) {
				case 0:
					positionX = endX;
					positionY = endY;
					moving = false;
					deltaX = rand.nextFloat() * 0.25f - 0.125f;
					deltaY = rand.nextFloat() * 8 + 4;
					break;
				case 1:
					positionX = endX;
					positionY = endY;
					moving = false;
					deltaX = rand.nextFloat() * 0.25f - 0.125f;
					deltaY = -4 - rand.nextFloat() * 8;
					break;
				case 2:
					positionX = endX;
					positionY = endY;
					moving = false;
					deltaX = rand.nextFloat() * 6 + 4;
					deltaY = rand.nextFloat() * 8 + 5;
					break;
				case 3:
					positionX = endX;
					positionY = endY;
					moving = false;
					deltaX = -rand.nextFloat() * 6 - 4;
					deltaY = -rand.nextFloat() * 8 - 5;
					break;
				case 4:
					positionX = endX;
					positionY = endY;
					moving = false;
					deltaX = - rand.nextFloat() * 6 - 4;
					deltaY = rand.nextFloat() * 8 + 5;
					break;
				case 5:
					positionX = endX;
					positionY = endY;
					moving = false;
					deltaX = rand.nextFloat() * 6 + 4;
					deltaY = -rand.nextFloat() * 8 - 5;
					break;
				case 6:
					positionX = endX;
					positionY = endY;
					moving = false;
					deltaY = rand.nextFloat() * 0.25f - 0.125f;
					deltaX = rand.nextFloat() * 8 + 4;
					break;
				case 7:
					positionX = endX;
					positionY = endY;
					moving = false;
					deltaY = rand.nextFloat() * 0.25f - 0.125f;
					deltaX = -4 - rand.nextFloat() * 8;
					break;
				}
			}
		}
	}

}
