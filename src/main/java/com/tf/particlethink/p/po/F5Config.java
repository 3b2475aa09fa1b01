package com.tf.particlethink.p.po;

/**
 * The configuration ParticleRenderer.changedConfig takes; it holds nothing yet.
 */
public class F5Config {
}
