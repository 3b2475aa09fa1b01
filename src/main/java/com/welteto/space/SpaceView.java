/*
 * Wraps a ParticleRenderer in a recordable surface view, passing it the context and the settings
 * proxy.
 */
package com.welteto.space;

import android.content.Context;

import com.welteto.zz.base.GL2JNIViewProxy;
import com.telrovik.RecordableSurfaceView;
import com.tf.particlethink.sandbox.ParticleRenderer;

public class SpaceView extends RecordableSurfaceView {
	public SpaceView(Context context, GL2JNIViewProxy viewProxy) {
		super(context, new ParticleRenderer(context, viewProxy));
	}
}
