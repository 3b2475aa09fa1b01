/*
 * Adapts the proxy contract to the static native entry points of the geoart GL2JNIView. Engine
 * lifecycle, touch and JNI setter calls are forwarded unchanged, while auto mode, MotionEvent
 * queueing and touch positions are reported as unsupported. getGLSurfaceView has to run first: it
 * loads the saved thickness, tail, count and colour into the static Renderer fields and keeps the
 * preferences that setColor writes to. The set* methods only convert slider values into those
 * static fields, and updateSetting is what hands them to the native side.
 */
package com.welteto.zz.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.welteto.geoart.GL2JNIView;
import com.telrovik.RecordableSurfaceView;
import com.tf.particlethink.p.flock.TouchPosition;

public class GL2JNIViewGeoArt extends AbstractGL2JNIViewProxy {

	@Override
	public void JNIAuto(boolean auto) {
	}

	@Override
	public void JNIColor(int color) {
		GL2JNIView.JNIColor(color);
	}

	@Override
	public void JNINumber(int number) {
		GL2JNIView.JNINumber(number);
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
	public void ReRunStarEngine() {
		GL2JNIView.ReRunStarEngine();
	}

	@Override
	public void SetupTexture(int[] pixels, int w, int h, int slot) {
		GL2JNIView.SetupTexture(pixels, w, h, slot);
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
	public void TouchMoveNumber(float x, float y, int index, int count) {
		GL2JNIView.TouchMoveNumber(x, y, index, count);
	}

	@Override
	public void TouchUp() {
		GL2JNIView.TouchUp();
	}

	@Override
	public void TurnOffStarEngine() {
		GL2JNIView.TurnOffStarEngine();
	}

	@Override
	public void TurnOnStarEngine(int width, int height) {
		GL2JNIView.TurnOnStarEngine(width, height);
	}

	@Override
	public void UpdateStarEngine() {
		GL2JNIView.UpdateStarEngine();
	}


	@Override
	public boolean addTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public TouchPosition getTouchEvent() {
		return null;
	}

	@Override
	public boolean supportAuto() {
		return false;
	}

	@Override
	public boolean isAuto() {
		return false;
	}

	@Override
	public int getColor() {
		// Reads the static Renderer field, so it returns the value from the last setColor or the
		// one loaded in getGLSurfaceView.
		return GL2JNIView.Renderer.colors;
	}

	SharedPreferences sharedPreferences;

	@Override
	public RecordableSurfaceView getGLSurfaceView(Context context) {
		sharedPreferences = context.getSharedPreferences("geoartwallpaperSet", Context.MODE_PRIVATE);
		// When nothing has been saved, these defaults equal the current values in getSettings, so
		// the engine starts where the sliders start.
		int thick = sharedPreferences.getInt("THICK", 5);
		int tail = sharedPreferences.getInt("TAIL", 7);
		int num = sharedPreferences.getInt("NUMBER", 4999);
		int colors = sharedPreferences.getInt("COLORS", 0);

		// The slider count is stored as count+1, so the default 4999 becomes 5000.
		GL2JNIView.Renderer.number = num+1;
		// Tail shrinks as the slider rises: 7 gives 0.79 - 0.14 = 0.65, the maximum 10 gives 0.59,
		// and 0 gives 0.79.
		GL2JNIView.Renderer.tail = 0.79f - tail * 0.02f;
		// Thickness grows linearly: 5 gives 5*0.4+1 = 3.0, and the maximum 25 gives 11.0.
		GL2JNIView.Renderer.thick = thick * 0.4f + 1f;
		GL2JNIView.Renderer.colors = colors;

		return new GL2JNIView(context);
	}

	@Override
	public ParticleSettingObj getSettings() {
		ParticleSettingObj setting = new ParticleSettingObj();
		setting.numberMax = 9999;
		setting.numberCurrent = 4999;
		setting.thickMax = 25;
		setting.thickCurrent = 5;
		setting.tailMax = 10;
		setting.tailCurrent = 7;
		return setting;
	}

	@Override
	public void setColor(int colors) {
		if(sharedPreferences != null){
			sharedPreferences.edit().putInt("COLORS", colors).commit();
		}
		GL2JNIView.Renderer.colors = colors;
	}

	@Override
	public void setNumber(int number) {
		// Only the static field changes here; the engine sees the new count on the next
		// updateSetting.
		GL2JNIView.Renderer.number = number+1;
	}

	@Override
	public void setTail(int tail) {
		GL2JNIView.Renderer.tail = 0.79f - tail * 0.02f;
	}

	@Override
	public void setThick(int thick) {
		GL2JNIView.Renderer.thick = thick * 0.4f + 1f;
	}

	@Override
	public void updateSetting() {
		// Pushes count, tail and thickness in that order; colour is not sent here.
		GL2JNIView.JNINumber(GL2JNIView.Renderer.number);
		GL2JNIView.JNITail(GL2JNIView.Renderer.tail);
		GL2JNIView.JNIThick(GL2JNIView.Renderer.thick);
	}

    @Override
    public int getMusicNumber() {
        return 4;
    }

}
