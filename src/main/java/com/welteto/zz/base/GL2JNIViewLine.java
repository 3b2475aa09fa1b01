/*
 * Forwards the proxy contract to the static entry points of the particleart GL2JNIView, and
 * supports auto mode by remembering the last flag sent to the engine. Texture setup is a no-op and
 * colour choice is reported as unsupported. getGLSurfaceView loads the saved settings from the
 * "linewallpaperSet" preferences into static Renderer fields and passes this proxy to the new
 * view. The set* methods only rewrite those fields, and updateSetting sends them to the engine.
 */
package com.welteto.zz.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.welteto.particleart.GL2JNIView;
import com.telrovik.RecordableSurfaceView;
import com.tf.particlethink.p.flock.TouchPosition;

public class GL2JNIViewLine extends AbstractGL2JNIViewProxy {

	/**
	 * Mirrors only what JNIAuto last sent, starting false; it is never read back from the engine.
	 */
	private boolean isAuto;

	@Override
	public boolean addTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public void TouchDown() {
		GL2JNIView.TouchDown();
	}

	@Override
	public void TouchUp() {
		GL2JNIView.TouchUp();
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
	public void SetupTexture(int[] pixels, int w, int h, int slot) {
	}

	@Override
	public void TurnOnStarEngine(int width, int height) {
		GL2JNIView.TurnOnStarEngine(width, height);
	}

	@Override
	public void TurnOffStarEngine() {
		GL2JNIView.TurnOffStarEngine();
	}

	@Override
	public void ReRunStarEngine() {
		GL2JNIView.ReRunStarEngine();
	}

	@Override
	public void UpdateStarEngine() {
		GL2JNIView.UpdateStarEngine();
	}

	@Override
	public void JNIThick(float Thick) {
		GL2JNIView.JNIThick(Thick);
	}

	@Override
	public void JNITail(float Tail) {
		GL2JNIView.JNITail(Tail);
	}

	@Override
	public void JNIAuto(boolean Auto) {
		GL2JNIView.JNIAuto(Auto);
		// Recorded after the native call, so isAuto reports the mode the engine was last given.
		isAuto = Auto;
	}

	@Override
	public void JNINumber(int number) {
		GL2JNIView.JNINumber(number);
	}

	@Override
	public void JNIColor(int Colors) {
		GL2JNIView.JNIColor(Colors);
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
	public TouchPosition getTouchEvent() {
		return null;
	}

	@Override
	public int getColor() {
		return GL2JNIView.Renderer.colors;
	}

	SharedPreferences sharedPreferences;

	@Override
	public RecordableSurfaceView getGLSurfaceView(Context context) {
		sharedPreferences = context.getSharedPreferences("linewallpaperSet", Context.MODE_PRIVATE);
		int thick = sharedPreferences.getInt("THICK", 2);
		int tail = sharedPreferences.getInt("TAIL", 7);
		// Defaults equal the current values in getSettings: thickness 2, tail 7, count 2499
		// (stored as 2500 below).
		int num = sharedPreferences.getInt("NUMBER", 2499);
		int colors = sharedPreferences.getInt("COLORS", 0);

		GL2JNIView.Renderer.number = num+1;
		// Tail 7 maps to 0.79 - 0.14 = 0.65, the same formula setTail uses.
		GL2JNIView.Renderer.tail = 0.79f - tail * 0.02f;
		// Thickness 2 maps to 2*0.4+1 = 1.8.
		GL2JNIView.Renderer.thick = thick * 0.4f + 1f;
		GL2JNIView.Renderer.colors = colors;
		return new GL2JNIView(context, this);
	}

	@Override
	public ParticleSettingObj getSettings() {
		ParticleSettingObj setting = new ParticleSettingObj();
		setting.numberMax = 4999;
		setting.numberCurrent = 2499;
		setting.thickMax = 25;
		setting.thickCurrent = 2;
		setting.tailMax = 10;
		setting.tailCurrent = 7;
		return setting;
	}

	@Override
	public void setColor(int colors) {
		if(sharedPreferences != null){
			// Persists synchronously even though supportColor is false; before getGLSurfaceView
			// has run, only the static field changes.
			sharedPreferences.edit().putInt("COLORS", colors).commit();
		}
		GL2JNIView.Renderer.colors = colors;
	}

	@Override
	public void setNumber(int number) {
		// The engine sees the new count only on the next updateSetting.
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
		GL2JNIView.JNINumber(GL2JNIView.Renderer.number);
		GL2JNIView.JNITail(GL2JNIView.Renderer.tail);
		GL2JNIView.JNIThick(GL2JNIView.Renderer.thick);
	}

	@Override
	public boolean supportColor() {
		return false;
	}

    @Override
    public int getMusicNumber() {
        return 1;
    }


}
