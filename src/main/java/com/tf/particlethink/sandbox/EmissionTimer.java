/*
 * Splits elapsed time into interval-long periods and calls the overridable onEmit once for each
 * period that fills up.
 */
package com.tf.particlethink.sandbox;

// 按 interval 周期累积时间，每到一个周期触发一次 onEmit
public class EmissionTimer {
    public float interval = 1.0f; // 时间间隔

    private int updateCount = 0; // 更新次数
    private int pendingCount = 0; // 触发前积累的更新次数
    private float elapsed = 0.0f; // 已经累积的时间

    public final void tick(float dt) {
        updateCount++;
        pendingCount++;
        elapsed += dt;

        // 累积的时间达到周期时才触发
        if (elapsed >= interval) {
            elapsed -= interval;

            // With interval 1.0 and dt 0.25, the fourth tick fires with 4 / max(0.25, 1.0) = 4.
            float emissionRate = pendingCount / Math.max(dt, interval);
            onEmit(emissionRate);

            pendingCount = 0;
        }
    }

    public void onEmit(float emissionRate) {
    }
}
