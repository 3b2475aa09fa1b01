/*
 * Binds three tick seek bars and a reset button on a settings view to the particle count,
 * thickness and tail length of a GL2JNIViewProxy. The constructor reads the limits and defaults
 * from the proxy's settings and opens a preference store whose name is prefixed by the particle
 * type saved in "wallpaperSet". init must run with the inflated view before any callback fires,
 * since it binds the widgets and fills them from stored values or defaults. Dragging a bar only
 * updates its label. Releasing a bar or pressing the button commits the value to preferences,
 * pushes it to the proxy and then calls updateSetting.
 */
package com.welteto.zz.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welteto.widget.ToastUtils;
import com.tf.particlethink.R;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

public class ParticleSettingUtil implements View.OnClickListener,
		OnSeekChangeListener {

	private Activity mActivity;

	private TickSeekBar mNumberSeekBar;

	private TickSeekBar mThickSeekBar;

	private TickSeekBar mTailSeekBar;

	private TextView mNumberMax;

	private TextView mThickMax;

	private TextView mTailMax;

	private TextView mNumberCurrent;

	private TextView mThickCurrent;

	private TextView mTailCurrent;

	private Button mDefaultSetting;
	
	private GL2JNIViewProxy mViewProxy;
	
	/**
	 * Step size of the number bar, 99: a progress of p stands for p * 99 particles, so tick 3
	 * means 297.
	 */
	private static final int NUMBER_INTERVAL = 101 - 2;
	
	private SharedPreferences mPref;
	
	private ParticleSettingObj mSettings;

	public ParticleSettingUtil(Activity activity, GL2JNIViewProxy viewProxy) {
		this.mActivity = activity;
		this.mViewProxy = viewProxy;
		this.mSettings = this.mViewProxy.getSettings();
		SharedPreferences pref = mActivity.getSharedPreferences("wallpaperSet", Context.MODE_PRIVATE);
		String particleType = pref.getString(GL2JNIViewProxyManager.PARTICLE_TYPE, "");
		// Each particle type gets its own store, so values saved for one type do not leak into
		// another.
		this.mPref = mActivity.getSharedPreferences(particleType + "wallpaperSet", Context.MODE_PRIVATE);
	}

	public void init(View view) {
		this.mNumberSeekBar = (TickSeekBar) view
				.findViewById(R.id.mNumberSeekBar);
		this.mThickSeekBar = (TickSeekBar) view.findViewById(R.id.mThickSeekBar);
		this.mTailSeekBar = (TickSeekBar) view.findViewById(R.id.mTailSeekBar);

		this.mNumberMax = (TextView) view.findViewById(R.id.mNumberMax);
		this.mThickMax = (TextView) view.findViewById(R.id.mThickMax);
		this.mTailMax = (TextView) view.findViewById(R.id.mTailMax);

		this.mNumberCurrent = (TextView) view.findViewById(R.id.mNumberCurrent);
		this.mThickCurrent = (TextView) view.findViewById(R.id.mThickCurrent);
		this.mTailCurrent = (TextView) view.findViewById(R.id.mTailCurrent);
		
		this.mDefaultSetting = (Button) view.findViewById(R.id.mDefaultSetting);

		this.mNumberSeekBar.setOnSeekChangeListener(this);
		this.mThickSeekBar.setOnSeekChangeListener(this);
		this.mTailSeekBar.setOnSeekChangeListener(this);
		this.mDefaultSetting.setOnClickListener(this);
		
		this.setupSeekBars();
	}
	
	private void setupSeekBars() {
		// Integer division truncates, so a numberMax of 500 gives 5 ticks; the top tick is mapped
		// back to 500 in onSeeking and onStopTrackingTouch.
		this.mNumberSeekBar.setMax(this.mSettings.numberMax / NUMBER_INTERVAL);
		this.mNumberMax.setText(String.valueOf(this.mSettings.numberMax));
		
		this.mThickSeekBar.setMax(this.mSettings.thickMax);
		this.mThickMax.setText(String.valueOf(this.mSettings.thickMax));
		
		this.mTailSeekBar.setMax(this.mSettings.tailMax);
		this.mTailMax.setText(String.valueOf(this.mSettings.tailMax));
		
		// With nothing saved yet, the proxy's current settings are used as the starting values.
		int number = this.mPref.getInt("NUMBER", this.mSettings.numberCurrent);
		int thick = this.mPref.getInt("THICK", this.mSettings.thickCurrent);
		int tail = this.mPref.getInt("TAIL", this.mSettings.tailCurrent);
		
		// The tick is rounded down (250 lands on tick 2), while the label below still shows the
		// exact stored 250.
		this.mNumberSeekBar.setProgress(number / NUMBER_INTERVAL);
		this.mThickSeekBar.setProgress(thick);
		this.mTailSeekBar.setProgress(tail);
		
		this.setCurrentNumberText(number);
		this.setCurrentThickText(thick);
		this.setCurrentTailText(tail);
	}
	
	@Override
	public void onClick(View v) {
		// Only the default button registers this listener, so any click here means a reset.
		this.restoreDefaultSetting();
		ToastUtils.showShort(this.mActivity, "默认设置");
	}

	@Override
	public void onSeeking(SeekParams seekParams) {
		int id = seekParams.seekBar.getId();
		int tickPos = seekParams.seekBar.getProgress();
		
		if (id == R.id.mNumberSeekBar) {
			// The top tick yields numberMax itself rather than tick * 99, e.g. max 500 gives 500,
			// not 495.
			int number = tickPos == seekParams.seekBar.getMax() ? this.mSettings.numberMax : tickPos * NUMBER_INTERVAL;
			this.setCurrentNumberText(number);
		} else if (id == R.id.mThickSeekBar) {
			this.setCurrentThickText(tickPos);
		} else if (id == R.id.mTailSeekBar) {
			this.setCurrentTailText(tickPos);
		}
	}

	@Override
	public void onStartTrackingTouch(TickSeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(TickSeekBar seekBar) {
		int id = seekBar.getId();
		int tickPos = seekBar.getProgress();
		
		if (id == R.id.mNumberSeekBar) {
			int number = tickPos == seekBar.getMax() ? this.mSettings.numberMax : tickPos * NUMBER_INTERVAL;
			// commit writes synchronously, so the value is persisted before the proxy is updated.
			this.mPref.edit().putInt("NUMBER", number).commit();
			this.mViewProxy.setNumber(number);
			this.mViewProxy.updateSetting();
		} else if (id == R.id.mThickSeekBar) {
			this.mPref.edit().putInt("THICK", tickPos).commit();
			// For the thickness and tail bars the progress is used directly as the value, with no
			// scaling.
			this.mViewProxy.setThick(this.mThickSeekBar.getProgress());
			this.mViewProxy.updateSetting();
		} else if (id == R.id.mTailSeekBar) {
			this.mPref.edit().putInt("TAIL", tickPos).commit();
			this.mViewProxy.setTail(this.mTailSeekBar.getProgress());
			this.mViewProxy.updateSetting();
		}
	}
	
	private void setCurrentNumberText(int currentNumber) {
		this.mNumberCurrent.setText(String.format("粒子数量：%d", currentNumber));
	}
	
	private void setCurrentThickText(int currentThick) {
		this.mThickCurrent.setText(String.format("粒子大小：%d", currentThick));
	}
	
	private void setCurrentTailText(int currentTail) {
		this.mTailCurrent.setText(String.format("粒子长度：%d", currentTail));
	}
	
	/**
	 * Defaults are the current values held in mSettings, not the stored preferences.
	 */
	private void restoreDefaultSetting() {
		int number = this.mSettings.numberCurrent;
		int thick = this.mSettings.thickCurrent;
		int tail = this.mSettings.tailCurrent;
		
		this.mNumberSeekBar.setProgress(number / NUMBER_INTERVAL);
		this.mThickSeekBar.setProgress(thick);
		this.mTailSeekBar.setProgress(tail);
		
		this.setCurrentNumberText(number);
		this.setCurrentThickText(thick);
		this.setCurrentTailText(tail);
		
		// All three values go into one editor, so a single commit saves them together.
		this.mPref.edit().putInt("NUMBER", number)
			.putInt("THICK", thick)
			.putInt("TAIL", tail)
			.commit();
		
		// All three setters run before one updateSetting call, so the proxy applies the reset at
		// once.
		this.mViewProxy.setNumber(number);
		this.mViewProxy.setThick(thick);
		this.mViewProxy.setTail(tail);
		this.mViewProxy.updateSetting();
	}

}
