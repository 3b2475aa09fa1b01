/*
 * Forwards the proxy contract to the static entry points of the triplea GL2JNIView with auto mode
 * supported, while texture setup, TurnOffStarEngine and ReRunStarEngine do nothing.
 * getGLSurfaceView loads the "tripleawallpaperSet" preferences into static Renderer fields, keeps
 * them for setColor and passes this proxy to the new view. The set* methods convert slider values
 * into those fields, and updateSetting pushes them to the engine. It also supplies three colour
 * icons with matching labels.
 */
package com.welteto.zz.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.welteto.triplea.GL2JNIView;
import com.telrovik.RecordableSurfaceView;
import com.tf.particlethink.R;
import com.tf.particlethink.p.flock.TouchPosition;

public class GL2JNIViewTriplea extends AbstractGL2JNIViewProxy {

	/**
	 * Tracks only the last flag passed to JNIAuto; starts false.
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
	}

	@Override
	public void ReRunStarEngine() {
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
		sharedPreferences = context.getSharedPreferences("tripleawallpaperSet", Context.MODE_PRIVATE);
		int thick = sharedPreferences.getInt("THICK", 5);
		int tail = sharedPreferences.getInt("TAIL", 7);
		int num = sharedPreferences.getInt("NUMBER", 9999);
		// The saved colour defaults to 2 here, while count defaults to 9999 and thickness to 5,
		// matching getSettings.
		int colors = sharedPreferences.getInt("COLORS", 2);

		GL2JNIView.Renderer.number = num+1;
		// Unlike the other native adapters, tail grows with the slider: 7 gives 0.79 + 0.14 =
		// 0.93, and the maximum 10 gives 0.99.
		GL2JNIView.Renderer.tail = 0.79f + tail * 0.02f;
		// Thickness 5 gives 3.0; count 9999 was stored as 10000 above.
		GL2JNIView.Renderer.thick = thick * 0.4f + 1f;
		GL2JNIView.Renderer.colors = colors;

		return new GL2JNIView(context, this);
	}

	@Override
	public ParticleSettingObj getSettings() {
		ParticleSettingObj setting = new ParticleSettingObj();
		setting.numberMax = 14999;
		setting.numberCurrent = 9999;
		setting.thickMax = 25;
		setting.thickCurrent = 5;
		setting.tailMax = 10;
		setting.tailCurrent = 7;
		return setting;
	}

	@Override
	public void setColor(int colors) {
		GL2JNIView.Renderer.colors = colors;
		if(sharedPreferences != null){
			sharedPreferences.edit().putInt("COLORS", colors).commit();
		}
	}

	@Override
	public void setNumber(int number) {
		GL2JNIView.Renderer.number = number+1;
	}

	@Override
	public void setTail(int tail) {
		// Must keep the same formula as getGLSurfaceView, or a saved tail and a freshly set one
		// would map to different values.
		GL2JNIView.Renderer.tail = 0.79f + tail * 0.02f;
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
    public int getMusicNumber() {
        return 5;
    }

	@Override
	public int[] getColorIcon() {
		// Icons and the labels from getColorString are parallel arrays of three, in the same
		// order.
		return new int[]{R.drawable.ic_butterfly, R.drawable.ic_physic,R.drawable.ic_cellular};
	}

	@Override
	public String[] getColorString() {
		return new String[]{"涟漪", "艺术","引力"};
	}
}
