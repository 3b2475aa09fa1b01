package com.telrovik;

/**
 * 回调, 用来处理截屏结果
 */
public interface ScreenshotCallback {
    /**
     * 截屏结果回调
     */
    void done();
}
