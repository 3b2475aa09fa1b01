/*
 * Proxy that connects a fireworks view to its native engine. getGLSurfaceView loads saved slider
 * values from the "fireworkwallpaperSet" preferences, maps them into the Renderer's statics, and
 * builds the view with this proxy. The setters change only those statics, and updateSetting sends
 * number, tail and thickness to the engine. JNIColor does not send a color directly: it turns the
 * engine's mode switch on or off. Auto and settings are unsupported here, and the engine, texture
 * and touch calls forward to the view's static natives.
 */
package com.welteto.zz.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.welteto.fireworkslivewallpaper.GL2JNIView;
import com.welteto.fireworkslivewallpaper.GL2JNIView.Renderer;
import com.telrovik.RecordableSurfaceView;
import com.tf.particlethink.R;
import com.tf.particlethink.p.flock.TouchPosition;

public class GL2JNIViewFirework extends AbstractGL2JNIViewProxy {

	SharedPreferences sharedPreferences;
	Context context;
	private boolean isAuto;


	@Override
	public RecordableSurfaceView getGLSurfaceView(Context context) {
		this.context = context;
		sharedPreferences = context.getSharedPreferences("fireworkwallpaperSet", Context.MODE_PRIVATE);
		int thick = sharedPreferences.getInt("THICK", 5);
		int tail = sharedPreferences.getInt("TAIL", 7);

		// Defaults to 9999, which becomes a number of 10000 below.
		int num = sharedPreferences.getInt("NUMBER", 9999);
		int color = sharedPreferences.getInt("COLORS", 0);
		Renderer.number = num + 1;
		// Here the tail decreases as the slider grows: 7 gives 0.65 and 10 gives 0.59. Thickness
		// uses 1 plus 0.4 per step, so 5 gives 3.0.
		Renderer.tail = 0.79f - tail * 0.02f;
		Renderer.thick = thick * 0.4f + 1;
		Renderer.colors = color;
		return new GL2JNIView(context, this);
	}

	@Override
	public void ReRunStarEngine() {
		GL2JNIView.ReRunStarEngine();
	}

	@Override
	public void SetupTexture(int[] data, int width, int height, int slot) {
		GL2JNIView.SetupTexture(data, width, height, slot);
	}
	

	@Override
	public int getMusicNumber() {
		return 6;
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
		return false;
	}

	/**
	 * Returns null until getGLSurfaceView has run.
	 */
	public SharedPreferences getSharedPreferences() {
		return sharedPreferences;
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
		// Uses the same decreasing mapping as on load; the engine sees it only after
		// updateSetting.
		Renderer.tail = 0.79f - tail * 0.02f;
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
		// The color is saved first, only if the preferences are loaded, and then the static is
		// updated. commit writes synchronously.
		if (sharedPreferences != null) {
			sharedPreferences.edit().putInt("COLORS", colors).commit();
		}
		Renderer.colors = colors;
	}

	@Override
	public void updateSetting() {
		GL2JNIView.JNINumber(Renderer.number);
		GL2JNIView.JNITail(Renderer.tail);
		GL2JNIView.JNIThick(Renderer.thick);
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
		// Only 0 and 1 switch the mode on, and the mode value is 2 minus the color, so 0 gives 2
		// and 1 gives 1. Any other value, such as 2 or a negative number, switches it off.
		if (color < 2 && color >= 0) {
			GL2JNIView.JNILWP(true);
			GL2JNIView.JNILWPMODE(2 - color);
		} else {
			GL2JNIView.JNILWP(false);
		}
	}

	@Override
	public boolean supportSetting() {
		// Settings are off, and getSettings returns a default object.
		return false;
	}

	@Override
	public ParticleSettingObj getSettings() {
		return new ParticleSettingObj();
	}

	@Override
	public int[] getColorIcon() {
		// Three icons paired by index with the three names below.
		int[] icon = { R.drawable.ic_fire, R.drawable.ic_firework_explosion,
				R.drawable.ic_city_fire };
		return icon;
	}

	@Override
	public String[] getColorString() {
		String[] names = { "星火", "喷泉", "烟花" };
		return names;
	}

}
