/*
 * Hosts a second native particle engine in a recordable surface view. It loads its own native
 * library on class load and builds a Renderer that starts the engine at each new surface size,
 * sends the four static settings and the proxy's auto flag, and updates the engine each frame.
 */
package com.welteto.triplea;

import android.content.Context;

import com.welteto.zz.base.GL2JNIViewProxy;
import com.telrovik.RecordableSurfaceView;

public class GL2JNIView extends RecordableSurfaceView {

	static {
		System.loadLibrary("zqtriplea");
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
			// All four settings are sent unconditionally, so a field still at its default of zero
			// reaches the engine as zero.
			JNINumber(number);
			JNITail(tail);
			JNIThick(thick);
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
		 * Static, so every Renderer shares these values; they are read on each surface change.
		 */
		public static int number;
		public static float tail;
		public static float thick;
		public static int colors;
	}

	public static native void TurnOnStarEngine(int w, int h);

	public static native void UpdateStarEngine();

	public static native void TouchDown();

	public static native void TouchMove();

	public static native void TouchMoveNumber(float x, float y, int index, int count);

	public static native void TouchUp();

	public static native void JNINumber(int number);

	public static native void JNITail(float tail);

	public static native void JNIThick(float thick);

	public static native void JNIColor(int color);

	public static native void JNIAuto(boolean auto);
}
