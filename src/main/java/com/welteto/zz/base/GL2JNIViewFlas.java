/*
 * Proxy that connects a fluid view to its native engine. getGLSurfaceView loads saved slider
 * values from the "flaswallpaperSet" preferences, maps them into the Renderer's statics, and
 * builds the view from the context alone. The setters change only the statics; updateSetting sends
 * number, tail and thickness, and setColor also saves the color. JNIAuto forwards the flag and
 * records it for isAuto. The engine, texture and touch calls forward to the view's static natives,
 * and there are two color choices instead of the base class's three.
 */
package com.welteto.zz.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.welteto.fluidart.GL2JNIView;
import com.welteto.fluidart.GL2JNIView.Renderer;
import com.telrovik.RecordableSurfaceView;
import com.tf.particlethink.R;
import com.tf.particlethink.p.flock.TouchPosition;

public class GL2JNIViewFlas extends AbstractGL2JNIViewProxy {

	SharedPreferences sharedPreferences;
	private boolean isAuto;

	@Override
	public RecordableSurfaceView getGLSurfaceView(Context context) {
		sharedPreferences = context.getSharedPreferences("flaswallpaperSet",
				Context.MODE_PRIVATE);
		// The defaults map to a thickness of 1.0 from 0, a tail of 0.85 from 3, and a number of
		// 5000 from 4999.
		int thick = sharedPreferences.getInt("THICK", 0);
		int tail = sharedPreferences.getInt("TAIL", 3);
		int num = sharedPreferences.getInt("NUMBER", 4999);
		int color = sharedPreferences.getInt("COLORS", 0);
		Renderer.number = num + 1;
		Renderer.tail = tail * 0.02f + 0.79f;
		Renderer.thick = thick * 0.4f + 1;
		Renderer.colors = color;
		// The view is built from the context only; this proxy is not passed to it.
		return new GL2JNIView(context);
	}

	@Override
	public void ReRunStarEngine() {
		// Forwards with both arguments set to zero.
		GL2JNIView.ReRunStarEngine(0, 0);
	}

	@Override
	public void SetupTexture(int[] data, int width, int height, int slot) {
		GL2JNIView.SetupTexture(data, width, height, slot);
	}
	

	@Override
	public int getMusicNumber() {
		return 2;
	}

	@Override
	public void TouchMoveNumber(float x, float y, int index, int count) {
		GL2JNIView.TouchMoveNumber(x, y, index, count);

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
		// Tail is 0.79 plus 0.02 per step, so 10 gives 0.99; the engine sees it after
		// updateSetting.
		Renderer.tail = tail * 0.02f + 0.79f;
	}

	@Override
	public void setThick(int thick) {
		Renderer.thick = thick * 0.4f + 1;
	}

	@Override
	public void setNumber(int numbers) {
		Renderer.number = numbers + 1;

	}

	@Override
	public void setColor(int colors) {
		Renderer.colors = colors;
		// The color is saved only once getGLSurfaceView has loaded the preferences; commit writes
		// synchronously.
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
		// The current values equal the load defaults: 4999, 0 and 3.
		particleSettingObj.numberMax = 9999;
		particleSettingObj.numberCurrent = 4999;
		particleSettingObj.thickMax = 25;
		particleSettingObj.thickCurrent = 0;
		particleSettingObj.tailMax = 10;
		particleSettingObj.tailCurrent = 3;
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

	@Override
	public void TurnOffStarEngine() {
		GL2JNIView.TurnOffStarEngine();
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
		// Stored after forwarding, so isAuto reports the last value sent; it is false until the
		// first call.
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
		// Two icons paired by index with the two names returned below.
		int[] icon = { R.drawable.ic_touch, R.drawable.ic_gesture };
		return icon;
	}

	@Override
	public String[] getColorString() {
		String[] names = { "长按", "划动" };
		return names;
	}

}
