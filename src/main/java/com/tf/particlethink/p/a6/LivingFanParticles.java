/*
 * Keeps the live FanParticle objects for the fan demo. Particles are appended by addParticle,
 * advanced with a shared Random in update, and drawn in list order by render.
 */
package com.tf.particlethink.p.a6;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class LivingFanParticles {

	private Random mRand;
	private List<FanParticle> list = new LinkedList<FanParticle>();
	private int mNumbLivingParticles;
	
	public LivingFanParticles(Random rand) {
		this.mRand = rand;
	}

	public void addParticle(float x, float y, float touchX, float touchY, int color) {
		list.add(new FanParticle(x,y,touchX,touchY,color));
	}
	
	public int getLivingParticles() {
		return mNumbLivingParticles;
	}

	public void render(Canvas canvas, Paint paint) {
		for (FanParticle particle : list) {
			particle.render(canvas, paint);
		}
	}

	public void update() {
		this.mNumbLivingParticles = 0;
		// Removal goes through the iterator so the list can shrink during the loop; the count
		// afterwards holds only survivors, for getLivingParticles.
		for (Iterator<FanParticle> iterator=list.iterator(); iterator.hasNext() ; ) {
			FanParticle particle = iterator.next();
			if (particle.checkIfOutOfSight()) {
				iterator.remove();
				continue;
			}
			particle.update(this.mRand);
			this.mNumbLivingParticles++;
		}
	}
}
