package com.telrovik;

import android.view.SurfaceHolder;

import net.brivora.screenrecorder.AudioEncodeConfig;
import net.brivora.screenrecorder.VideoEncodeConfig;

/**
 * Draws a RecordableSurfaceView.Renderer on the view's surface, and takes screenshots and
 * recordings of what it draws.
 */
public interface GLRecordable extends SurfaceHolder.Callback {

    void onPause();

    void onResume();

    void screenShot(String path, ScreenshotCallback callback);

    void startRecording(VideoEncodeConfig videoEncodeConfig, AudioEncodeConfig audioEncodeConfig, String recordVideoPath, GLRecordableCallback callback);

    void stopRecording();
}
