package com.welteto.fluidart;

import android.content.Context;

import com.telrovik.RecordableSurfaceView;

/**
 * Hosts the fluidart (flas) native engine. It holds no proxy, so auto mode reaches the engine
 * only through the proxy's JNIAuto. Its Renderer starts the engine on each surface change, then
 * pushes the static settings.
 */
public class GL2JNIView extends RecordableSurfaceView {

	static {
		System.loadLibrary("fluidart");
	}

	public GL2JNIView(Context context) {
		super(context, new Renderer(context));
	}

	public static class Renderer implements RecordableSurfaceView.Renderer {

		private Renderer(Context context) {
			mContext = context;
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
			JNIColor(colors);
		}

		@Override
		public void onDrawFrame() {
			UpdateStarEngine();
		}

		private Context mContext;

		/**
		 * Static and shared by every Renderer; the proxy sets them before the surface changes.
		 */
		public static int number;
		public static float tail;
		public static float thick;
		public static int colors;
	}

	public static native void ReRunStarEngine(int w, int h);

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

	public static native void JNIAuto(boolean auto);

	public static native void JNIColor(int color);
}
