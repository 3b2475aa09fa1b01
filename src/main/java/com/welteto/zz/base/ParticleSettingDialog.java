/*
 * A bottom-anchored dialog with three tick seek bars for the particle count, thickness and tail
 * length of a running particle view. Ranges and fallback values come from the proxy's settings
 * object, and saved values are read from the per-type preferences file that the renderer also
 * reads. Dragging only updates the labels. Releasing a bar writes the value with commit and pushes
 * it to the proxy, followed by updateSetting, and the default button restores the settings
 * object's current values the same way. Views are looked up in onCreate, so the helpers that touch
 * them work only after the dialog is created.
 */
package com.welteto.zz.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welteto.widget.ToastUtils;
import com.tf.particlethink.R;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * 粒子设置对话框
 *
 */
public class ParticleSettingDialog extends Dialog implements View.OnClickListener, OnSeekChangeListener {

    public final static String TAG = "ParticleSettingDialog";

    private Activity mActivity;

    private GL2JNIViewProxy mViewProxy;

    private TextView mNumberCurrent, mTailCurrent, mThickCurrent;
    private TextView mNumberMax, mThickMax, mTailMax;
    private TickSeekBar mNumberSeekBar, mThickSeekBar, mTailSeekBar;
    private ImageView mCardBackgroundView;

    private ImageButton mDefaultSetting;

    private SharedPreferences mPref;

    private ParticleSettingObj mSettings;

    // 粒子数量seekBar每一格对应的数量
    private static final int NUMBER_INTERVAL = 99;

    public ParticleSettingDialog(Activity activity, GL2JNIViewProxy viewProxy) {
        super(activity, R.style.TransparentDialog);

        mActivity = activity;
        mViewProxy = viewProxy;
        mSettings = viewProxy.getSettings();

        // The particle type is read from the shared file and used as the prefix of the per-type
        // file name, the same name GLES20Renderer builds.
        SharedPreferences pref = activity.getSharedPreferences("wallpaperSet", Context.MODE_PRIVATE);
        String particleType = pref.getString(GL2JNIViewProxyManager.PARTICLE_TYPE, "");

        mPref = activity.getSharedPreferences(particleType + "wallpaperSet", Context.MODE_PRIVATE);

        setCanceledOnTouchOutside(true);
    }

    private void configWindow() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.horizontalMargin = 0;
        // Android treats this margin as a fraction of the container, so the dialog sits a quarter
        // of the height above the bottom.
        params.verticalMargin = (float) 0.25;
        params.windowAnimations = R.style.DialogAnimation;
        getWindow().setAttributes(params);
        getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Resets to the settings object's current values rather than to the saved preferences, then
     * saves them and pushes them to the engine.
     */
    private void restoreDefaultSetting() {

        // The count bar moves in steps of NUMBER_INTERVAL (99), so integer division drops the
        // remainder. A default of 4999 shows as step 50, while the label shows the exact 4999.
        int defaultNumber = mSettings.numberCurrent;
        int defaultThick = mSettings.thickCurrent;
        int defaultTail = mSettings.tailCurrent;

        // 恢复seekBar
        mNumberSeekBar.setProgress(defaultNumber / NUMBER_INTERVAL);
        mThickSeekBar.setProgress(defaultThick);
        mTailSeekBar.setProgress(defaultTail);

        // 恢复TextView的值
        setCurrentNumberText(defaultNumber);
        setCurrentThickText(defaultThick);
        setCurrentTailText(defaultTail);

        // 保存scharedPreferences
        mPref.edit().putInt("NUMBER", defaultNumber).putInt("THICK", defaultThick).putInt("TAIL", defaultTail).commit();

        // 更新Engine的设置
        mViewProxy.setNumber(defaultNumber);
        mViewProxy.setThick(defaultThick);
        mViewProxy.setTail(defaultTail);
        mViewProxy.updateSetting();
    }

    private void setCurrentNumberText(int currentNumber) {
        mNumberCurrent.setText(String.format("粒子数量：%d", currentNumber));
    }

    private void setCurrentTailText(int currentTail) {
        mTailCurrent.setText(String.format("粒子长度：%d", currentTail));
    }

    private void setCurrentThickText(int currentThick) {
        mThickCurrent.setText(String.format("粒子大小：%d", currentThick));
    }

    private void setupSeekBars() {
        // With numberMax 4999 the bar gets 50 steps. Because 50*99 is only 4950, onSeeking and
        // onStopTrackingTouch map the top step back to numberMax.
        mNumberSeekBar.setMax(mSettings.numberMax / NUMBER_INTERVAL);
        mNumberMax.setText(String.valueOf(mSettings.numberMax));

        mThickSeekBar.setMax(mSettings.thickMax);
        mThickMax.setText(String.valueOf(mSettings.thickMax));

        mTailSeekBar.setMax(mSettings.tailMax);
        mTailMax.setText(String.valueOf(mSettings.tailMax));

        // Saved values take precedence, and the settings object's current values are used only
        // when a key is absent.
        int number = mPref.getInt("NUMBER", mSettings.numberCurrent);
        int thick = mPref.getInt("THICK", mSettings.thickCurrent);
        int tail = mPref.getInt("TAIL", mSettings.tailCurrent);

        mNumberSeekBar.setProgress(number / NUMBER_INTERVAL);
        mThickSeekBar.setProgress(thick);
        mTailSeekBar.setProgress(tail);

        setCurrentNumberText(number);
        setCurrentThickText(thick);
        setCurrentTailText(tail);
    }

    @Override
    public void onClick(View v) {
        // Only the default-setting button registers this listener, so every click restores the
        // defaults and shows a toast.
        restoreDefaultSetting();
        ToastUtils.showShort(mActivity, "默认设置");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_particle_setting);

        configWindow();

        mNumberSeekBar = (TickSeekBar) findViewById(R.id.mNumberSeekBar);
        mThickSeekBar = (TickSeekBar) findViewById(R.id.mThickSeekBar);
        mTailSeekBar = (TickSeekBar) findViewById(R.id.mTailSeekBar);

        mNumberMax = (TextView) findViewById(R.id.mNumberMax);
        mThickMax = (TextView) findViewById(R.id.mThickMax);
        mTailMax = (TextView) findViewById(R.id.mTailMax);

        mNumberCurrent = (TextView) findViewById(R.id.mNumberCurrent);
        mThickCurrent = (TextView) findViewById(R.id.mThickCurrent);
        mTailCurrent = (TextView) findViewById(R.id.mTailCurrent);

        mDefaultSetting = (ImageButton) findViewById(R.id.mDefaultSetting);

        mNumberSeekBar.setOnSeekChangeListener(this);
        mThickSeekBar.setOnSeekChangeListener(this);
        mTailSeekBar.setOnSeekChangeListener(this);
        mDefaultSetting.setOnClickListener(this);

        // This needs the views looked up above, so it must stay after the findViewById calls.
        setupSeekBars();
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Runs while a bar is being dragged and only refreshes its label; nothing is saved until
        // the touch ends.
        int viewId = seekParams.seekBar.getId();
        int progress = seekParams.seekBar.getProgress();

        if (viewId == R.id.mNumberSeekBar) {
            // Below the top step the count is progress times 99, so step 20 shows 1980.
            setCurrentNumberText(progress == seekParams.seekBar.getMax() ?
                    mSettings.numberMax : progress * NUMBER_INTERVAL);
        } else if (viewId == R.id.mThickSeekBar) {
            setCurrentThickText(progress);
        } else if (viewId == R.id.mTailSeekBar) {
            setCurrentTailText(progress);
        }
    }

    @Override
    public void onStopTrackingTouch(TickSeekBar seekBar) {
        int viewId = seekBar.getId();
        int progress = seekBar.getProgress();

        if (viewId == R.id.mNumberSeekBar) {

            int number = progress == seekBar.getMax() ?
                    mSettings.numberMax : progress * NUMBER_INTERVAL;

            mPref.edit().putInt("NUMBER", number).commit();
            mViewProxy.setNumber(number);
            mViewProxy.updateSetting();

        } else if (viewId == R.id.mThickSeekBar) {

            mPref.edit().putInt("THICK", progress).commit();
            // Thickness and tail steps are used as values directly, with no scaling.
            mViewProxy.setThick(mThickSeekBar.getProgress());
            mViewProxy.updateSetting();

        } else if (viewId == R.id.mTailSeekBar) {

            mPref.edit().putInt("TAIL", progress).commit();
            mViewProxy.setTail(mTailSeekBar.getProgress());
            mViewProxy.updateSetting();

        }
    }

    @Override
    public void onStartTrackingTouch(TickSeekBar seekBar) {

    }

    private boolean shouldShowBanner() {
        return false;
    }
}
