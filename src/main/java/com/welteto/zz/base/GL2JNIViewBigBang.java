/*
 * Proxy that connects a big-bang view to its native engine. getGLSurfaceView loads saved slider
 * values from the "bigbangwallpaperSet" preferences, converts them into the Renderer's static
 * number, tail, thickness and color, and then builds the view. After that, the setters change only
 * those statics. updateSetting is what sends number, tail and thickness to the engine, and
 * setColor also saves the color. Engine and touch calls forward to the view's static natives, and
 * JNIAuto records the flag that isAuto reports.
 */
package com.welteto.zz.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.welteto.bigbanghd.GL2JNIView;
import com.welteto.bigbanghd.GL2JNIView.Renderer;
import com.telrovik.RecordableSurfaceView;
import com.tf.particlethink.R;
import com.tf.particlethink.p.flock.TouchPosition;

public class GL2JNIViewBigBang extends AbstractGL2JNIViewProxy {

	SharedPreferences sharedPreferences;
	private boolean isAuto;

	@Override
	public RecordableSurfaceView getGLSurfaceView(Context context) {
		sharedPreferences = context.getSharedPreferences("bigbangwallpaperSet", Context.MODE_PRIVATE);
		int thick = sharedPreferences.getInt("THICK", 5);
		int tail = sharedPreferences.getInt("TAIL", 7);
		int num = sharedPreferences.getInt("NUMBER", 4999);
		int color = sharedPreferences.getInt("COLORS", 1);
		// Each slider value is mapped: number adds one, tail is 0.79 plus 0.02 per step, and
		// thickness is 1 plus 0.4 per step. The defaults 4999, 7 and 5 give 5000, 0.93 and 3.0.
		Renderer.number = num + 1;
		Renderer.tail = tail * 0.02f + 0.79f;
		Renderer.thick = thick * 0.4f + 1;
		Renderer.colors = color;
		return new GL2JNIView(context, this);
	}

	@Override
	public void ReRunStarEngine() {
	}

	@Override
	public void SetupTexture(int[] data, int width, int height, int slot) {
	}
	

	@Override
	public int getMusicNumber() {
		return 8;
	}

	@Override
	public void TouchMoveNumber(float x, float y, int index, int count) {
		GL2JNIView.TouchMoveNumber(x, y, index, count);
	}

	@Override
	public void AllocStarEngine() {
		GL2JNIView.AllocStarEngine();
	}

	@Override
	public int getColor() {
		return Renderer.colors;
	}

	@Override
	public TouchPosition getTouchEvent() {
		return null;
	}

	@Override
	public boolean supportAuto() {
		return true;
	}

	@Override
	public boolean isAuto() {
		return isAuto;
	}

	@Override
	public boolean addTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void setTail(int tail) {
		// Uses the same mapping as on load, so a tail of 10 gives 0.99. The engine sees the new
		// value only after updateSetting.
		Renderer.tail = tail * 0.02f + 0.79f;
	}

	@Override
	public void setThick(int thick) {
		Renderer.thick = thick * 0.4f + 1;
	}

	@Override
	public void setNumber(int numbers) {
		// The value is stored but not sent; updateSetting pushes it later.
		Renderer.number = numbers + 1;
	}

	@Override
	public void setColor(int colors) {
		Renderer.colors = colors;
		// The preferences exist only after getGLSurfaceView has run; before that the color stays
		// in memory only. commit writes synchronously.
		if (sharedPreferences != null) {
			sharedPreferences.edit().putInt("COLORS", colors).commit();
		}
	}

	@Override
	public void updateSetting() {
		// Color is not sent here; it reaches the engine through JNIColor.
		GL2JNIView.JNINumber(Renderer.number);
		GL2JNIView.JNITail(Renderer.tail);
		GL2JNIView.JNIThick(Renderer.thick);
	}

	@Override
	public ParticleSettingObj getSettings() {
		ParticleSettingObj particleSettingObj = new ParticleSettingObj();
		// The current values equal the defaults read in getGLSurfaceView, not the saved
		// preferences.
		particleSettingObj.numberMax = 9999;
		particleSettingObj.numberCurrent = 4999;
		particleSettingObj.thickMax = 25;
		particleSettingObj.thickCurrent = 5;
		particleSettingObj.tailMax = 10;
		particleSettingObj.tailCurrent = 7;
		return particleSettingObj;
	}

	@Override
	public void TurnOnStarEngine(int w, int h) {
		GL2JNIView.TurnOnStarEngine(w, h);
	}

	@Override
	public void UpdateStarEngine() {
		GL2JNIView.UpdateStarEngine();
	}

	/**
	 * The engine is not turned off through this proxy; the call does nothing.
	 */
	@Override
	public void TurnOffStarEngine() {
	}

	@Override
	public void TouchDown() {
		GL2JNIView.TouchDown();
	}

	@Override
	public void TouchMove() {
		GL2JNIView.TouchMove();
	}

	@Override
	public void TouchUp() {
		GL2JNIView.TouchUp();
	}

	@Override
	public void JNIAuto(boolean auto) {
		GL2JNIView.JNIAuto(auto);
		// Stored after forwarding, so isAuto reports the last value sent; before any call it is
		// false.
		isAuto = auto;
	}

	@Override
	public void JNINumber(int num) {
		GL2JNIView.JNINumber(num);
	}

	@Override
	public void JNITail(float tail) {
		GL2JNIView.JNITail(tail);
	}

	@Override
	public void JNIThick(float thick) {
		GL2JNIView.JNIThick(thick);
	}

	@Override
	public void JNIColor(int color) {
		GL2JNIView.JNIColor(color);
	}

	@Override
	public int[] getColorIcon() {
		// Three icons paired by index with the three names returned below, which replace the base
		// class's set.
		int[] icon = { R.drawable.ic_bigbang, R.drawable.ic_infinite,
				R.drawable.ic_heart };
		return icon;
	}

	@Override
	public String[] getColorString() {
		String[] names = { "无限", "散花", "心形" };
		return names;
	}

}
