/*
 * Dialog for choosing recording quality and whether to record audio, saving each change at once to
 * the private "default" preferences. Quality is stored as 1, 2 or 3 for the 480, 720 and 1080
 * buttons, and audio as the boolean record_audio. onCreate restores the saved choices, and the
 * start button runs the caller's listener and then dismisses the dialog.
 */
package com.telrovik;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.tf.particlethink.R;

public class RecordOptionDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
	public static final String TAG = "ThemeChooseDialog";

	private Context context;
	private SharedPreferences mPref;
	
	private RadioButton m480Button;
	private RadioButton m720Button;
	private RadioButton m1080Button;
	private CheckBox mAudioCheckBox;
	private Button mButtonStart;
	
	private View.OnClickListener onOkClickListener;
	
	public RecordOptionDialog(Context context, View.OnClickListener onOkClickListener) {
		super(context, R.style.TopInDialogAnimation);

		this.context = context;
		this.onOkClickListener = onOkClickListener;
		mPref = context.getSharedPreferences("default", Context.MODE_PRIVATE);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Centres the dialog and stretches it to full width, with height fitting its content; it is
	 * called after setContentView in onCreate.
	 */
	private void configWindow() {
		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.horizontalMargin = 0;
		lp.verticalMargin = 0;
		lp.windowAnimations = R.style.DialogAnimation;
		getWindow().setAttributes(lp);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Uncheck events are ignored for radio buttons, so only the newly selected one writes its
		// quality.
		if (isChecked) {
			if (buttonView == m480Button) {
				mPref.edit().putInt("quality", 1).commit();
			} else if (buttonView == m720Button) {
				mPref.edit().putInt("quality", 2).commit();
			} else if (buttonView == m1080Button) {
				mPref.edit().putInt("quality", 3).commit();
			}
		}
		if (buttonView == mAudioCheckBox) {
			// The checkbox writes in both states, and commit saves synchronously before this
			// method returns.
			mPref.edit().putBoolean("record_audio", isChecked).commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_record_option);
		configWindow();
		
		m480Button = (RadioButton) findViewById(R.id.m480Button);
		m720Button = (RadioButton) findViewById(R.id.m720Button);
		m1080Button = (RadioButton) findViewById(R.id.m1080Button);
		mAudioCheckBox = (CheckBox) findViewById(R.id.mAudioCheckBox);
		mButtonStart = (Button) findViewById(R.id.mButtonStart);
		
		m480Button.setOnCheckedChangeListener(this);
		m720Button.setOnCheckedChangeListener(this);
		m1080Button.setOnCheckedChangeListener(this);
		mAudioCheckBox.setOnCheckedChangeListener(this);
		mButtonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs before dismiss, so it can read the choices already
				// committed.
				onOkClickListener.onClick(v);
				RecordOptionDialog.this.dismiss();
			}
		});
		
		// Listeners are already attached, so restoring a value that differs from the layout's
		// initial state fires onCheckedChanged, which writes the same value back.
		boolean recordAudio = mPref.getBoolean("record_audio", true);
		mAudioCheckBox.setChecked(recordAudio);
		
		// Any stored value other than 1 or 2, such as 3 or 0, selects the 1080 button.
		int quality = mPref.getInt("quality", 2);
		if (quality == 1) {
			m480Button.setChecked(true);
		} else if (quality == 2) {
			m720Button.setChecked(true);
		} else {
			m1080Button.setChecked(true);
		}
	}

}
