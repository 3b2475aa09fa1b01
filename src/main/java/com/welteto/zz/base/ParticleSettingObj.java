/*
 * Plain public fields holding ranges and current values for particle count, size order, thickness,
 * tail, camera speed and lifetime, plus three flags. The settings dialog reads the count,
 * thickness and tail maxima and current values as slider ranges and defaults.
 */
package com.welteto.zz.base;

/**
 * 粒子设置
 *
 */
public class ParticleSettingObj {

    // 粒子数量
    public int numberMax;
    public int numberMin;
    public int numberCurrent;

    public float sizeOrderCurrent;
    public float sizeOrderCurrentMin;
    public float sizeOrderCurrentMax;

    // 粒子大小
    public int thickMax;
    public int thickMin;
    public int thickCurrent;

    // 粒子长度
    public int tailMax;
    public int tailMin;
    public int tailCurrent;

    // 摄像机速度
    public int cameraSpeedCurrent;
    public int cameraSpeedCurrentMin;
    public int cameraSpeedCurrentMax;

    // 粒子寿命
    public int lifeTimeCurrent;
    public int lifeTimeMax;
    public int lifeTimeMin;

    public boolean bindCamera;  // 绑定摄像机
    public boolean controlAuto; // 自动控制
    public boolean isMusicOpen; // 是否打开声音

}
