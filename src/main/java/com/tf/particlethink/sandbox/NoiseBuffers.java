/*
 * Builds two GL vertex buffers per instance: one holds each index as a float, the other four
 * pseudo-random floats per index from a fixed seed, so every run gets the same noise.
 */
package com.tf.particlethink.sandbox;

import java.util.Random;

// 一个包含粒子序号primitive顶点和噪点信息的vbo
class NoiseBuffers {

    /**
     * 0x10000 is 65536 entries, and ParticleSystem also uses it as its batch size.
     */
    public int tableSize = 0x10000;

    public int indexBuffer; // 粒子索引的集合，0，1，2，3，4...65535
    public int randomBuffer; // 每个粒子的随机参数
    NoiseBuffers() {

        // Create the array for indices.
        float[] indices = new float[tableSize];
        for (int i = 0; i < tableSize; ++i) {
            indices[i] = i;
        }
        indexBuffer = GlUtil.createVertexBuffer(indices);

        // Create the array for random noise.
        Random r = new Random(23421341234L);
        float[] noises = new float[4 * tableSize * 2]; // 后半部分复制前半部分，按偏移读取时不越界
        for (int i = 0; i < 4 * tableSize; i++) {
            noises[i] = r.nextFloat();
        }
        System.arraycopy(noises, 0, noises, 4 * tableSize, 4 * tableSize);
        randomBuffer = GlUtil.createVertexBuffer(noises);
    }
}
