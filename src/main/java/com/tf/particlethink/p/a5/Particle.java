/*
 * A moving point with its own Paint; render draws a 2-pixel-radius circle at the inherited
 * position, in the color last passed to setColor.
 */
package com.tf.particlethink.p.a5;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Particle extends RenderableObject {

	public float velocityX;
	public float velocityY;
	private double friction = 0.98;
	public int size;
	public int color;
	private Paint paint;

	public Particle() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
	}

	@Override
	public void render(Canvas canvas) {
		canvas.drawCircle(posX, posY, 2, paint);
	}

	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
	}

	/**
	 * Moves by the current velocity, then damps horizontal speed by 2% and adds 1 to vertical
	 * speed on each call.
	 */
	public void update() {
		posX += velocityX;
		posY += velocityY;
		velocityX *= friction;
		velocityY += 1;
	}

}
