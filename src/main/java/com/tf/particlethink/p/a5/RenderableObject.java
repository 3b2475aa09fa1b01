/*
 * Base for drawable objects: a float position and a render hook that draws nothing.
 */
package com.tf.particlethink.p.a5;

import android.graphics.Canvas;

public class RenderableObject {
	public float posX;
	public float posY;

    public void render(Canvas canvas) {

    }
}
