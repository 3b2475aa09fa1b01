/*
 * Models one bitmap particle that drifts slowly, or glides toward a touch point and then resumes
 * drifting. fixNewDeltasOnTouch switches it into moving mode, and update advances it in either
 * mode while counting down its life. render draws one of six bitmaps chosen by type, and
 * particleLifeIsComeToAnEnd tells the caller when the life counter has run out.
 */
package com.tf.particlethink.p.a6;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

class Particle {
	private static final String TAG = "Particle";

	float speed = 50f;
	float startX, startY;
	float endX, endY;
	float directionX, directionY;
	float distance;
	float elapsed = 0.1f;
	boolean moving = false;
	private Bitmap bitmap;
	private int dir_x;
	private int dir_y;

	private float dx_max = 2;
	private float dx_min = 0;
	private float dy_max = 2;
	private float dy_min = 0;

	private Bitmap bitmap_red;
	private Bitmap bitmap_yellow;
	private Bitmap bitmap_blue;
	private Bitmap bitmap_green;
	private Bitmap bitmap_orange;
	private Bitmap bitmap_purple;
	private int type = 0;
	private int alphaVal = 255;

	private int time_to_live_max = 1 * 23;
	private int time_to_live_min = 1 * 20;

	private float posX;
	private float posY;
	private float velocityX;
	private float velocityY;
	private int timeToLive;

	public Particle(float ps_posX, float ps_posY, Random rand, Bitmap bitmap_Y, Bitmap bitmap_R,
			Bitmap bitmap_B, Bitmap bitmap_G, Bitmap bitmap_O, Bitmap bitmap_P,
			int type_) {
		// Starting spot is random within the 480x800 area.
		this.posX = rand.nextInt(480);
		this.posY = rand.nextInt(800);
		this.dir_x = (rand.nextInt(2) == 0) ? 1 : -1;
		this.dir_y = (rand.nextInt(2) == 0) ? 1 : -1;
		this.bitmap_yellow = bitmap_Y;
		this.bitmap_red = bitmap_R;
		this.bitmap_blue = bitmap_B;
		this.bitmap_green = bitmap_G;
		this.bitmap_orange = bitmap_O;
		this.bitmap_purple = bitmap_P;
		this.type = type_;
		// Each axis drifts at a speed in [0,2) units per update, computed as 0 + (2-0-0)*nextFloat
		// and signed by dir_x or dir_y.
		this.velocityX = dir_x * (dx_min + (dx_max - dx_min - dx_min)
				* rand.nextFloat());
		this.velocityY = dir_y * (dy_min + (dy_max - dx_min - dy_min)
				* rand.nextFloat());
		this.timeToLive = time_to_live_min;
		// Life starts at 20 + nextInt(20), giving 20 to 39 updates.
		this.timeToLive = time_to_live_min + rand.nextInt(time_to_live_min);
	}

	public void fixNewDeltasOnTouch(float touchX, float touchY) {
		this.startX = this.posX;
		this.startY = this.posY;
		this.endX = touchX;
		this.endY = touchY;
		distance = (float) Math.sqrt(Math.pow(touchX - startX, 2)
				+ Math.pow(touchY - startY, 2));
		// Velocity becomes a unit vector toward the touch; from (0,0) to (30,40) the distance is
		// 50 and the vector is (0.6,0.8).
		this.velocityX = (touchX - startX) / distance;
		this.velocityY = (touchY - startY) / distance;
		moving = true;
	}

	public void increaseParticleType() {
		type++;
		// Cycles type through 0 to 5, matching the six bitmaps in render().
		if (type > 5)
			type = 0;
	}

	public boolean particleLifeIsComeToAnEnd() {
		if (this.timeToLive <= 0) {
			return true;
		} else {
			return false;
		}
	}

	public void render(Canvas canvas, Paint paint) {
		paint.setAlpha(alphaVal);
		if (type == 0)
			canvas.drawBitmap(bitmap_yellow, this.posX, this.posY, paint);
		if (type == 1)
			canvas.drawBitmap(bitmap_red, this.posX, this.posY, paint);
		if (type == 2)
			canvas.drawBitmap(bitmap_blue, this.posX, this.posY, paint);
		if (type == 3)
			canvas.drawBitmap(bitmap_green, this.posX, this.posY, paint);
		if (type == 4)
			canvas.drawBitmap(bitmap_orange, this.posX, this.posY, paint);
		if (type == 5)
			canvas.drawBitmap(bitmap_purple, this.posX, this.posY, paint);
	}

	public void setNewTimeToLive(Random rand) {
		this.timeToLive = time_to_live_min;
		// A refreshed life is shorter: 20 + nextInt(5), giving 20 to 24 updates.
		this.timeToLive = time_to_live_min + rand.nextInt(time_to_live_min / 4);
	}

	public void update(Random rand) {

		if (!this.moving) {
			this.posX += this.velocityX;
			this.posY += this.velocityY;
			this.timeToLive--;
		} else {
			// Moving mode covers speed*elapsed = 5 units per update along the unit vector, so the
			// 50-unit example arrives after 10 updates.
			this.posX += this.velocityX * speed * elapsed;
			this.posY += this.velocityY * speed * elapsed;
			this.timeToLive--;

			double distanceCovered = Math.sqrt(Math.pow(this.posX - startX, 2)
					+ Math.pow(this.posY - startY, 2));

			// On reaching or passing the target the particle snaps to it and returns to random
			// drift, keeping its original direction signs.
			if (distanceCovered >= distance) {
				this.posX = endX;
				this.posY = endY;
				moving = false;
				this.velocityX = dir_x
						* (dx_min + (dx_max - dx_min - dx_min) * rand
								.nextFloat());
				this.velocityY = dir_y
						* (dy_min + (dy_max - dx_min - dy_min) * rand
								.nextFloat());
			}
		}
	}
}
