/*
 * Proxy for a preview view that does not use the native engine hooks, so every engine, setting and
 * color callback is empty. The view it builds is given this proxy. Touch input is collected into
 * one TouchPosition, which addTouchEvent fills and getTouchEvent returns, so callers read the same
 * object the events were added to. Color, settings and auto support are all off, and getSettings
 * returns a fresh default object.
 */
package com.welteto.zz.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.telrovik.RecordableSurfaceView;
import com.tf.particlethink.p.flock.PreviewView;
import com.tf.particlethink.p.flock.TouchPosition;

public class GL2JNIViewAe extends AbstractGL2JNIViewProxy {
	
	SharedPreferences sharedPreferences;
	PreviewView previewView;
	@Override
	public RecordableSurfaceView getGLSurfaceView(Context context) {
		// Keeps the view in a field and passes this proxy to it.
		previewView = new PreviewView(context, this);
		return previewView;
	}

	@Override
	public TouchPosition getTouchEvent() {
		return m_touchPosition;
	}

	@Override
	public void ReRunStarEngine() {
	}

	@Override
	public boolean isAuto() {
		return false;
	}

	@Override
	public void TouchDown() {
	}

	@Override
	public void TurnOnStarEngine(int w, int h) {
	}

	@Override
	public void UpdateStarEngine() {
	}

	@Override
	public void TurnOffStarEngine() {
	}

	@Override
	public void SetupTexture(int[] data, int width, int height, int slot) {
	}

	@Override
	public void TouchMove() {
	}

	@Override
	public void TouchUp() {
	}

	@Override
	public boolean supportAuto() {
		return false;
	}

	@Override
	public void JNIAuto(boolean auto) {
	}

	@Override
	public void JNINumber(int num) {
	}

	@Override
	public void JNITail(float tail) {
	}

	@Override
	public void JNIThick(float thick) {
	}

	@Override
	public void JNIColor(int color) {

	}

	@Override
	public boolean supportColor() {
		return false;
	}

	@Override
	public boolean supportSetting() {
		return false;
	}

	@Override
	public int getMusicNumber() {
		// Fixed count returned to callers; no other code here uses it.
		return 6;
	}

	@Override
	public void TouchMoveNumber(float x, float y, int index, int count) {
	}

	@Override
	public int getColor() {
		return 0;
	}

	/**
	 * One instance lasts for the proxy's lifetime, and each addTouchEvent passes its event into
	 * it.
	 */
	private TouchPosition m_touchPosition = new TouchPosition();

	@Override
	public boolean addTouchEvent(MotionEvent event) {
		m_touchPosition.AddEvent(event);
		// Records the event and then reports false.
		return false;
	}

	@Override
	public void setTail(int tail) {
		
	}

	@Override
	public void setThick(int thick) {
		
	}

	@Override
	public void setNumber(int numbers) {
		
	}

	@Override
	public void setColor(int colors) {
	}

	@Override
	public void updateSetting() {
	};

	@Override
	public ParticleSettingObj getSettings() {
		// A new object on each call, holding whatever defaults ParticleSettingObj starts with.
		return new ParticleSettingObj();
	}

}
