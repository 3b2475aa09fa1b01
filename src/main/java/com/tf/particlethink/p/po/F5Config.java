package com.tf.particlethink.p.po;

/**
 * The configuration ParticleRenderer.chanedConfig takes; it holds nothing yet.
 */
public class F5Config {
}
