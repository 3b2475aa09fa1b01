/*
 * Draws every particle still alive at the current AbsTime as GL points. Particles are emitted at
 * Rate per second and live LifeTime seconds, so the visible ones form a run of consecutive
 * indices, drawn in batches of the noise table size. Values come from the UniformSet's Bundle and
 * a reset goes back into it. Each constructor replaces the static buffers with a fresh
 * NoiseBuffers.
 */
package com.tf.particlethink.sandbox;

import android.opengl.GLES20;
import android.util.Log;

import java.util.HashMap;

public class ParticleSystem {
    static NoiseBuffers buffers;

    public UniformSet program;
    public HashMap<String, ParamSpec> parameters;

    ParticleSystem() {
        buffers = new NoiseBuffers();
    }

    ParticleSystem(Effect effect) {
        this();
        this.program = new UniformSet(effect.shader.compile());
        this.parameters = effect.parameters;
    }

    public void draw() {
        int indexAttr = program.getAttribLocation("aIIB");

        int randomAttr = GLES20.glGetAttribLocation(program.getProgram(), "aRandom");

        int batchStartUniform = GLES20.glGetUniformLocation(program.getProgram(), "u_BT1");
        int batchAgeUniform = GLES20.glGetUniformLocation(program.getProgram(), "u_T_BT1");

        // Get the base state of the particle system.
        double AbsTime = program.values.getDouble("AbsTime");
        // 每秒发射的粒子数量
        double Rate = program.values.getDouble("Rate");
        double emissionInterval = 1.0 / Rate; // 每个发射时间
        // 粒子的声明周期
        double LifeTime = program.values.getDouble("LifeTime");
        // 可见粒子覆盖的时间跨度
        double newestParticleDeltaTime = Math.min(AbsTime, LifeTime);

        // Count the number of visible particles.
        int totalParticles = (int) Math.min(Math.max(Rate * newestParticleDeltaTime, 0), 2.147E09);
        // 一共多少波数据，因为粒子的个数超过了buffers.tableSize时，需要绘制多批数据
        int numPasses = (totalParticles + buffers.tableSize - 1) / buffers.tableSize;
        // 最早的可见粒子的序号
        long startIndex = (long)(Rate * (AbsTime - newestParticleDeltaTime));
        // In the same example 500 * (10 - 2) = 4000. Only a negative Rate makes it negative, which
        // resets AbsTime and skips the frame.
        if (startIndex < 0L) {
            program.values.putDouble("AbsTime", 0.0);
            return;
        }
        // Set per-pass state.
        program.values.putFloat("u_IR", (float) emissionInterval);
        program.values.putFloat("u_ILT", (float) (1.0 / LifeTime));
        program.applyUniforms();

        // 设置粒子的顶点数据流
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers.indexBuffer);
        GLES20.glVertexAttribPointer(indexAttr, 1, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glEnableVertexAttribArray(indexAttr);
        // 设置粒子位置的随机值
        if (randomAttr != -1) {
            // 从 startIndex 对应的位置开始读取随机值
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers.randomBuffer);
            // Each vec4 is 16 bytes, so startIndex 4000 starts at byte 64000. Particle startIndex
            // + k always reads entry (startIndex + k) % tableSize, so it keeps its noise as the
            // window slides and across passes.
            GLES20.glVertexAttribPointer(randomAttr, 4, GLES20.GL_FLOAT, false, 16, 16 * (int)(startIndex % buffers.tableSize));
            GLES20.glEnableVertexAttribArray(randomAttr);
        }

        // 多次渲染
        for (int i = 0; i < numPasses; ++i) {
            // With startIndex 4000 and interval 0.002 s, pass 0 starts at 8.0 s and pass 1 at
            // 139.072 s.
            double batchStartTime = (startIndex + i * buffers.tableSize) * emissionInterval;
            // BT1 为本批次首个粒子的发射时间，T_BT1 为当前时间与它的差
            GLES20.glUniform1f(batchStartUniform, (float) batchStartTime);
            GLES20.glUniform1f(batchAgeUniform, (float) (AbsTime - batchStartTime));
            // 70000 particles draw 65536 points and then 4464.
            GLES20.glDrawArrays(GLES20.GL_POINTS, 0, Math.min(totalParticles, buffers.tableSize));
            totalParticles -= buffers.tableSize;
            if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
                Log.e("Synthgen","GL error occurred!");
            }
        }
        if (randomAttr != -1) {
            GLES20.glDisableVertexAttribArray(randomAttr);
        }
        GLES20.glDisableVertexAttribArray(indexAttr);

    }
}
