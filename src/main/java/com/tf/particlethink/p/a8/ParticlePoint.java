/*
 * Immutable pointer position as fractions of the view size, serialized by Gson under the keys x
 * and y.
 */
package com.tf.particlethink.p.a8;

import com.google.gson.annotations.SerializedName;

public class ParticlePoint {
    @SerializedName("x")
    private float posX;
    @SerializedName("y")
    private float posY;

    public ParticlePoint(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    public float getX() {
        return this.posX;
    }

    public float getY() {
        return this.posY;
    }
}
