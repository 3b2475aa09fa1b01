/*
 * Drives a Java SpaceView instead of native code. JNIAuto and the slider setters act at once on
 * the view's ParticleRenderer, while the other JNI-style, engine lifecycle and touch-forwarding
 * methods do nothing. Raw MotionEvents are queued into one TouchPosition that getTouchEvent hands
 * out. Because the settings are applied immediately, updateSetting has nothing left to do.
 */
package com.welteto.zz.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.welteto.space.SpaceView;
import com.telrovik.RecordableSurfaceView;
import com.tf.particlethink.sandbox.ParticleRenderer;
import com.tf.particlethink.p.flock.TouchPosition;

/**
 * 请确保 getGLSurfaceView 先执行，以便保证 JNIAuto/setNumber/setTail/setThick 有可用的 previewView
 *
 */
public class GL2JNIViewSpace extends AbstractGL2JNIViewProxy {

	/**
	 * Replaced on each getGLSurfaceView call, so the renderer setters act on the most recently
	 * built view.
	 */
	SpaceView previewView;

	SharedPreferences sharedPreferences;

	/**
	 * Created together with the proxy, so getTouchEvent never returns null here.
	 */
	private TouchPosition m_touchPosition = new TouchPosition();

	@Override
	public boolean addTouchEvent(final MotionEvent ev) {
		m_touchPosition.AddEvent(ev);
		return false;
	}

	/**
	 * Casts the renderer to ParticleRenderer; a view with another renderer type would throw
	 * ClassCastException.
	 */
	@Override
	public void JNIAuto(boolean Auto) {
		((ParticleRenderer) previewView.getRenderer()).setAuto(Auto);
	}

	@Override
	public void JNIColor(int Colors) {

	}

	@Override
	public void JNINumber(int number) {

	}

	@Override
	public void JNITail(float Tail) {

	}

	@Override
	public void JNIThick(float Thick) {

	}

	@Override
	public void ReRunStarEngine() {

	}

	@Override
	public void SetupTexture(int[] pixels, int w, int h, int slot) {

	}

	@Override
	public void TouchDown() {

	}

	@Override
	public void TouchMove() {

	}

	@Override
	public void TouchMoveNumber(float x, float y, int index, int count) {

	}

	@Override
	public void TouchUp() {

	}

	@Override
	public void TurnOffStarEngine() {

	}

	@Override
	public void TurnOnStarEngine(int width, int height) {

	}

	@Override
	public void UpdateStarEngine() {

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
		return 0;
	}

	@Override
	public TouchPosition getTouchEvent() {
		return m_touchPosition;
	}

	@Override
	public RecordableSurfaceView getGLSurfaceView(Context context) {
		previewView = new SpaceView(context, this);

		return previewView;
	}

	/**
	 * Besides count, thickness and tail limits, this also sets camera speed 40 and turns on auto
	 * control and camera binding; count starts at 50 of 10000.
	 */
	@Override
	public ParticleSettingObj getSettings() {
		ParticleSettingObj setting = new ParticleSettingObj();

		setting.numberMax = 10000;
		setting.numberCurrent = 50;

		setting.thickMax = 100;
		setting.thickCurrent = 27;

		setting.tailMax = 10;
		setting.tailCurrent = 7;

		setting.cameraSpeedCurrent = 40;
		setting.controlAuto = true;
		setting.bindCamera = true;

		return setting;
	}

	@Override
	public void setColor(int colors) {

	}

	/**
	 * Passes the raw slider value, with no +1 or scaling as in the native adapters.
	 */
	@Override
	public void setNumber(int number) {
		((ParticleRenderer) previewView.getRenderer()).setNumCount(number);
	}

	@Override
	public void setTail(int tail) {
		((ParticleRenderer) previewView.getRenderer()).setTail(tail);
	}

	@Override
	public void setThick(int thick) {
		((ParticleRenderer) previewView.getRenderer()).setThick(thick);
	}

	/**
	 * Empty because the setters above already applied their values.
	 */
	@Override
	public void updateSetting() {

	}

	@Override
	public boolean supportColor() {
		return false;
	}

	@Override
	public boolean supportSetting() {
		return true;
	}

    @Override
    public int getMusicNumber() {
        return 6;
    }

}
