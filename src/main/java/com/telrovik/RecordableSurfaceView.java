/*
 * SurfaceView that passes its surface callbacks, pause and resume, screenshots and recording on to
 * one GLRecordable helper, which draws with the given Renderer. The three-argument constructor
 * picks the helper and also registers this view as its holder's callback.
 */
package com.telrovik;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import net.brivora.screenrecorder.AudioEncodeConfig;
import net.brivora.screenrecorder.VideoEncodeConfig;

/**
 * 一个包含录屏动作的 SurfaceView
 */
public class RecordableSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	public Renderer renderer;
	public Renderer getRenderer() {
		return renderer;
	}

	/**
	 * Set only by the constructors that take a renderer; each delegating method below uses it
	 * without a null check.
	 */
	protected GLRecordable mGLRecordable;

	/**
	 * 构建一个包含录屏功能的 SurfaceView
	 * 
	 * @param context 上下文
	 * @param renderer 实际绘制动作
	 */
	public RecordableSurfaceView(Context context, Renderer renderer) {
		this(context, renderer, false);
	}

	/**
	 * Sets no renderer or helper and registers no holder callback.
	 */
	public RecordableSurfaceView(Context context) {
		super(context);
	}

	/**
	 * 构造一个包含录制功能的 SurfaceView
	 * 
	 * @param context 上下文
	 * @param renderer 绘制内容动作
	 * @param forceHider 是否使用 API 23 的录制实现,仅对 Android M 及以上生效
	 */
	public RecordableSurfaceView(Context context, Renderer renderer, boolean forceHider) {
		super(context);
		
		this.renderer = renderer;

		// GLRecordableHelperAPI23 is chosen only on Android M or higher with forceHider true;
		// every other case gets GLRecordableHelper.
		if (Utils.isMOrHigher()) {
			if (forceHider) {
				mGLRecordable = new GLRecordableHelperAPI23(context, getHolder(), renderer);
			} else {
				mGLRecordable = new GLRecordableHelper(context, getHolder(), renderer);
			}
		} else {
			mGLRecordable = new GLRecordableHelper(context, getHolder(), renderer);
		}
		// Registered after the helper is built, so surface callbacks always find it set.
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mGLRecordable.surfaceCreated(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mGLRecordable.surfaceChanged(holder, format, width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mGLRecordable.surfaceDestroyed(holder);
	}

	/**
	 * The owner must forward its own pause and resume here, as this view does not observe them
	 * itself.
	 */
	public void onPause() {
		mGLRecordable.onPause();
	}

	public void onResume() {
		mGLRecordable.onResume();
	}

	/**
	 * 返回当前 SurfaceView 的截屏,保存为图片
	 * 
	 * @param path 保存的路径
	 * @param callback 为截屏结果添加回调
	 */
	public void screenShot(String path, ScreenshotCallback callback) {
		mGLRecordable.screenShot(path, callback);
	}

	/**
	 * 开始录屏
	 */
	public void startRecording(VideoEncodeConfig videoEncodeConfig, AudioEncodeConfig audioEncodeConfig, String recordVideoPath, GLRecordableCallback callback) {
		// All four arguments reach the helper unchanged.
		mGLRecordable.startRecording(videoEncodeConfig, audioEncodeConfig, recordVideoPath, callback);
	}

	/**
	 * 停止录屏
	 */
	public void stopRecording() {
		mGLRecordable.stopRecording();
	}
	
	/**
	 * 一个实际的渲染器
	 */
	public interface Renderer {
		/**
		 * onSurfaceCreated
		 */
		void onSurfaceCreated();
		
		/**
		 * onSurfaceChanged
		 */
		void onSurfaceChanged(int width, int height);
		
		/**
		 * onDrawFrame
		 */
		void onDrawFrame();
	}
}
