package com.telrovik;

/**
 * 回调, 录屏结束时调用
 */
public interface GLRecordableCallback {
    /**
     * 录屏结束
     *
     * @param error null when the recording ended normally, else what ended it
     */
    void onStop(Throwable error);
}
