package com.welteto.fireworkslivewallpaper;

import android.content.Context;

import com.welteto.zz.base.GL2JNIViewProxy;
import com.telrovik.RecordableSurfaceView;

/**
 * Hosts the firework native engine. Its Renderer starts the engine on each surface change, then
 * pushes the static settings.
 */
public class GL2JNIView extends RecordableSurfaceView {

	static {
		System.loadLibrary("fireworks");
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
			TurnOnStarEngine(w, h);
			JNINumber(number);
			JNITail(tail);
			JNIThick(thick);
			// The colour is a firework mode, which the proxy turns into JNILWP/JNILWPMODE.
			viewProxy.JNIColor(colors);
		}

		@Override
		public void onDrawFrame() {
			UpdateStarEngine();
		}

		private Context mContext;
		private GL2JNIViewProxy viewProxy;

		/**
		 * Static and shared by every Renderer; the proxy sets them before the surface changes.
		 */
		public static int number;
		public static float tail;
		public static float thick;
		public static int colors;
	}

	public static native void ReRunStarEngine();

	public static native void SetupTexture(int[] data, int width, int height, int slot);

	public static native void TurnOnStarEngine(int w, int h);

	public static native void UpdateStarEngine();

	public static native void TurnOffStarEngine();

	public static native void TouchDown();

	public static native void TouchMove();

	public static native void TouchMoveNumber(float x, float y, int index, int count);

	public static native void TouchUp();

	public static native void JNINumber(int number);

	public static native void JNITail(float tail);

	public static native void JNIThick(float thick);

	public static native void JNILWP(boolean lwp);

	public static native void JNILWPMODE(int mode);
}
