/*
 * Hosts one particle engine picked by the intent's type: onCreate saves that type to the
 * "wallpaperSet" preferences, builds the proxy from GL2JNIViewProxyManager, puts the proxy's
 * surface view into the wrapper and sets up the three buttons. After that, every click, touch and
 * colour choice goes to the same proxy held in mViewProxy. onResume and onPause pass the lifecycle
 * to the surface view and start or pause a looping music player. That player is created lazily in
 * onResume, and it is released when the music switch is off on resume or when the activity is
 * destroyed.
 */
package com.tf.particlethink;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cc.common.ui.BaseActivity;
import com.telrovik.RecordableSurfaceView;
import com.welteto.zz.base.GL2JNIViewProxy;
import com.welteto.zz.base.GL2JNIViewProxyManager;
import com.welteto.zz.base.ParticleSettingDialog;

/**
 * 粒子界面: shows the engine of the type in the intent's "particleType" extra, passes touches to
 * it, and offers what its proxy supports: the settings dialog, the colour choice and auto mode.
 * Its music plays while the drawer's music switch is on.
 */
public class ParticlesActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Same key the manager uses, so a caller such as TilesFragment and this screen agree on where
	 * the type travels in the intent.
	 */
	public static final String EXTRA_PARTICLE_TYPE = GL2JNIViewProxyManager.PARTICLE_TYPE;

	private GL2JNIViewProxy mViewProxy;
	private RecordableSurfaceView mSurfaceView;
	/**
	 * Null until onResume finds music on and the clip can be created, and set back to null after
	 * each release, so every use checks it first.
	 */
	private MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_particles_a);

		String particleType = getIntent().getStringExtra(EXTRA_PARTICLE_TYPE);
		// ParticleSettingDialog reads the type from here to pick the type's settings file.
		getSharedPreferences("wallpaperSet", Context.MODE_PRIVATE).edit()
				.putString(GL2JNIViewProxyManager.PARTICLE_TYPE, particleType).commit();

		// The surface view comes from the proxy, so the touch listener and the onResume and
		// onPause calls below all act on the proxy's own view.
		mViewProxy = GL2JNIViewProxyManager.newInstance(particleType);
		mSurfaceView = mViewProxy.getGLSurfaceView(this);
		mSurfaceView.setOnTouchListener(this);
		((ViewGroup) findViewById(R.id.gl_surface_view_wrapper)).addView(mSurfaceView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// An unsupported button is hidden with GONE but still gets the click listener; because it
		// is hidden, onClick never sees its id.
		setupButton(R.id.selection_setting, mViewProxy.supportSetting());
		setupButton(R.id.selection_menu, mViewProxy.supportColor());
		setupButton(R.id.selection_play, mViewProxy.supportAuto());
	}

	private void setupButton(int id, boolean supported) {
		View button = findViewById(id);
		button.setVisibility(supported ? View.VISIBLE : View.GONE);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.selection_setting) {
			new ParticleSettingDialog(this, mViewProxy).show();
		} else if (id == R.id.selection_menu) {
			showColorDialog();
		} else if (id == R.id.selection_play) {
			// Toggles by passing the opposite of the proxy's current auto state.
			mViewProxy.JNIAuto(!mViewProxy.isAuto());
		}
	}

	private void showColorDialog() {
		// Row i shows names[i] with icons[i] on its left, so icons needs at least as many entries
		// as names.
		final String[] names = mViewProxy.getColorString();
		final int[] icons = mViewProxy.getColorIcon();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				// icons holds drawable resource ids; the zeros leave the top, right and bottom
				// sides without a drawable.
				view.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
				return view;
			}
		};
		new AlertDialog.Builder(this).setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Kept for the next start, and given to the running engine now.
				mViewProxy.setColor(which);
				// which is the tapped row's index, the same index used in names and icons.
				mViewProxy.JNIColor(which);
			}
		}).show();
	}

	/**
	 * Each pointer's position goes to the engine, then what the action did.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The order is the whole event first, then every pointer's position with its index and the
		// pointer count, then one call for the kind of action; a second finger counts as a down.
		mViewProxy.addTouchEvent(event);
		int count = event.getPointerCount();
		for (int i = 0; i < count; i++) {
			mViewProxy.TouchMoveNumber(event.getX(i), event.getY(i), i, count);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				mViewProxy.TouchDown();
				break;
			case MotionEvent.ACTION_MOVE:
				mViewProxy.TouchMove();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				mViewProxy.TouchUp();
				break;
		}
		// Always consumes the event, so this view keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSurfaceView.onResume();
		// Defaults to true, so music plays unless the switch was saved as off.
		if (getmShareP().getBoolean("pre_is_music_open", true)) {
			if (mPlayer == null) {
				// The clip's name is "tr" plus the proxy's music number, so number 3 looks up
				// raw/tr3; getIdentifier answers 0 when there is no such resource.
				int music = getResources().getIdentifier("tr" + mViewProxy.getMusicNumber(), "raw", getPackageName());
				mPlayer = MediaPlayer.create(this, music);
				// null when the clip can't be played.
				if (mPlayer != null) {
					mPlayer.setLooping(true);
				}
			}
			if (mPlayer != null) {
				// The same player is kept across pauses, so a resume continues the clip from where
				// onPause stopped it.
				mPlayer.start();
			}
		} else if (mPlayer != null) {
			// Turning music off while away releases the player, so the next resume with music on
			// builds a fresh one.
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	protected void onPause() {
		// Rendering is paused before super.onPause runs.
		mSurfaceView.onPause();
		if (mPlayer != null) {
			mPlayer.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}
}
