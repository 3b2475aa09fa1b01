/*
 * Hosts a native particle engine in a recordable surface view. Loading the class loads the native
 * library, and the view is built with a Renderer that drives the engine through the static native
 * methods below. On each surface size change the renderer starts the engine at that size, then
 * pushes the static settings and the proxy's auto flag; on each frame it asks the engine to
 * update. The static settings are shared by every Renderer, so they must hold the wanted values
 * before the surface changes.
 */
package com.welteto.particleart;

import android.content.Context;

import com.welteto.zz.base.GL2JNIViewProxy;
import com.telrovik.RecordableSurfaceView;

public class GL2JNIView extends RecordableSurfaceView {
	static {
		// Runs once, when the class initializes, so the natives are bound before any of them is
		// called.
		System.loadLibrary("linestub");
	}
	public GL2JNIView(Context context, GL2JNIViewProxy viewProxy) {
		super(context, new Renderer(context, viewProxy));
	}
	public static class Renderer implements RecordableSurfaceView.Renderer {
		private Renderer(Context context, GL2JNIViewProxy viewProxy) {
			mContext = context;
			this.viewProxy = viewProxy;
		}
		@Override
		public void onSurfaceCreated() {
		}

		@Override
		public void onSurfaceChanged(int w, int h) {
			// The engine is started at the new size before any setting is sent to it.
			TurnOnStarEngine(w, h);
			// A zero number, tail or thickness is skipped, so the engine keeps whatever value it
			// already had; colors and the auto flag are sent even when zero or false.
			if(number!=0)
			{
				JNINumber(number);
			}
			if(tail!=0)
			{
				JNITail(tail);
			}
			if(thick!=0)
			{
				JNIThick(thick);
			}
			JNIColor(colors);
			JNIAuto(viewProxy.isAuto());
		}

		@Override
		public void onDrawFrame() {
			UpdateStarEngine();
		}
		private Context mContext;
		private GL2JNIViewProxy viewProxy;
		/**
		 * Public static fields, so one value serves every Renderer instance and is read on each
		 * surface change.
		 */
		public static int number;
		public static float tail;
		public static float thick;
		public static int colors;
	}
	public static native void ReRunStarEngine();
	public static native void SetupTexture(int[] data, int width, int height, int slot);
	public static native void JNINumber(int num);
	public static native void JNITail(float tail);
	public static native void JNIThick(float thick);
	public static native void JNIColor(int color);
	public static native void JNIAuto(boolean auto);
	public static native void TouchDown();
	public static native void TouchMove();
	public static native void TouchMoveNumber(float x, float y, int index, int count);
	public static native void TouchUp();
	public static native void TurnOffStarEngine();
	public static native void TurnOnStarEngine(int w, int h);
	public static native void UpdateStarEngine();
}
