/*
 * Defines what each particle engine adapter offers: engine lifecycle and touch calls, JNI setters
 * that take engine-ready values, slider setters that take UI integers, capability flags, and
 * creation of the recordable view.
 */
package com.welteto.zz.base;

import android.content.Context;
import android.view.MotionEvent;

import com.telrovik.RecordableSurfaceView;
import com.tf.particlethink.p.flock.TouchPosition;

public interface GL2JNIViewProxy {
	boolean addTouchEvent(MotionEvent ev);

	void AllocStarEngine() ;

	void JNIAuto(boolean Auto);

	void JNIColor(int Colors);

	void JNINumber(int number);

	void JNITail(float Tail);

	void JNIThick(float Thick);

	void ReRunStarEngine();

	void SetupTexture(int pixels[], int w, int h, int slot);

	void TouchDown();

	void TouchMove();

	void TouchMoveNumber(float x, float y, int index, int count);

	void TouchUp();

	void TurnOffStarEngine();

	void TurnOnStarEngine(int width, int height);

	void UpdateStarEngine();

	boolean supportAuto();

	boolean isAuto();

	int getColor();// 当前颜色

	TouchPosition getTouchEvent();

	/**
	 * In the adapters shown, this also loads saved settings and must run before the slider
	 * setters.
	 */
	RecordableSurfaceView getGLSurfaceView(Context context);

    int getMusicNumber();

	ParticleSettingObj getSettings();

	void setColor(int colors);

	void setNumber(int number);

	void setTail(int tail);

	void setThick(int thick);

	/**
	 * Applies the values stored by setNumber, setTail and setThick.
	 */
	void updateSetting();

	boolean supportSetting();

	boolean supportColor();

	int[] getColorIcon();

	String[] getColorString();
}
