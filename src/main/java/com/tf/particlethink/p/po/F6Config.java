package com.tf.particlethink.p.po;

/**
 * Settings of A5SurfaceView: the same four that ParticleGarden's engine holds in its fields.
 */
public class F6Config {
    public int numParticles;
    public boolean rainbowEffect;
    public boolean showTrails;
    public boolean showNodes;
}
