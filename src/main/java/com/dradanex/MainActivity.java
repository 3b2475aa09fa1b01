/*
 * Runs the main screen of a particle fluid app: a GL surface view driven by a native interface
 * fills the window, and an inflated overlay on top of it adds a floating button, an action menu, a
 * preset picker and a recording indicator. onCreate builds the native side, renderer and surface,
 * loads the presets and the saved preset index, then builds the overlay and applies the preset.
 * Picking a preset goes through selectPreset, onPresetChanged and updateSetting, which pushes
 * Settings.Current to the native side. Recording runs from an options dialog through permission
 * checks to startRecord and onStartRecord, is capped by a countdown, and ends in onStopRecord.
 * Lifecycle callbacks pause and resume the native side, surface, sensor and music together.
 */
package com.dradanex;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.common.help.HelperManager;
import com.cc.common.util.DensityUtil;
import com.github.rubensousa.floatingtoolbar.FloatingToolbarMenuBuilder;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.welteto.DeviceUtils;
import com.welteto.widget.ToastUtils;
import com.telrovik.GLRecordableCallback;
import com.telrovik.RecordOptionDialog;
import com.telrovik.ScreenshotCallback;
import com.telrovik.Utils;
import com.tf.particlethink.R;
import com.tf.particlethink.RequestPermissionActivity;
import com.tf.particlethink.ScreenshotListActivity;
import com.tf.particlethink.TlApp;
import com.tf.particlethink.VideoListActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.brivora.screenrecorder.AudioEncodeConfig;
import net.brivora.screenrecorder.VideoEncodeConfig;

public class MainActivity extends RequestPermissionActivity implements View.OnTouchListener {
    public ViewGroup adContainer;
    Animation animationSlideInLeft;
    Animation animationSlideInRight;
    private ImageButton fab;
    private View menuView;
    private View menuSettingView;
    private Button customBtn;
    private Button recordBtn;
    private Button screenshotBtn;
    private Button wallpaperBtn;
    private Button particleBtn;
    private Button autoBtn;
    private Button buttonRecording;
    /**
     * Index into Preset.List of the active preset; it is also the index of that preset's child
     * view in floatLayout, because initPresetListView adds one child per preset in list order.
     */
    private int currentIndex;
    public static final String TAG = "MagicFluid";
    /**
     * Created first in onCreate, because the renderer is built on it and updateSetting, onResume,
     * onPause and onDestroy all forward to it.
     */
    private NativeInterface ntv;
    private OrientationSensor orientationSensor;
    private MyRenderer renderer;
    private MyGLSurfaceView mSurfaceView;
    private CountDownTimer mCountDownTimer;

    private View presetListView;
    /**
     * 保存上次播放的粒子效果索引（值为Preset.List的索引）
     */
    public static final String KEY_MAGIC_FLUIDS_SETTING_INDEX = "DradaNexSettingsIndex";
    public static final String UNLOCK_KEY_PREFIX = "magic_fluid_particle";
    /**
     * Milliseconds between automatic preset switches in Random mode; it is passed as both timing
     * arguments to RandomPreset.start, so with 20000 a switch happens about every 20 seconds.
     */
    public static final int RANDOM_PRESET_DURATION = 20000;
    private QMUIFloatLayout floatLayout;
    ScrollView scrollView;
    private SharedPreferences mDefaultPreferences;
    Animation animationSlideOutRight;
    Animation animationSlideOutLeft;
    /**
     * Request code for the live wallpaper chooser; onActivityResult only shows its success toast
     * when this code comes back with RESULT_OK.
     */
    public static final int WALLPAPER_REQUEST_CODE = 1001;
    /**
     * Created lazily the first time the Random preset is chosen and reused after that;
     * onPresetChanged and onDestroy stop it so it never keeps switching presets in the background.
     */
    RandomPreset randomPreset;
    /**
     * Background music player; playBgm replaces it with a fresh player each time the track
     * completes, so this field always holds the latest one.
     */
    public MediaPlayer mPlayer;
    /** A one-shot sound's player is released once it has played. */
    private final MediaPlayer.OnCompletionListener releaseWhenDone = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
    /**
     * Applies the preset at currentIndex. Any running random cycle is stopped first, so switching
     * from Random to a fixed preset ends the timed changes. The Random preset schedules
     * updateSetting calls with forceClearScreen false, so its automatic switches keep the current
     * fluid on screen; any other preset is applied once with a cleared screen. The title and index
     * are updated in both cases.
     */
    public void onPresetChanged() {
        Preset currentPreset = Preset.List.get(currentIndex);
        if (randomPreset != null)
            randomPreset.stop();
        if ("Random".equals(currentPreset.Name)) {
            if (randomPreset == null) {
                // The handler runs on the main looper, so the change callbacks and therefore
                // updateSetting run on the UI thread.
                randomPreset = new RandomPreset(new Handler(getMainLooper()), Preset.List.size() - 1);
            }
            randomPreset.start(new RandomPreset.ChangeWork() {
                @Override
                public void change(int index) {
                    updateSetting(index, false);
                }
            }, RANDOM_PRESET_DURATION, RANDOM_PRESET_DURATION);
        } else {
            updateSetting(currentIndex,true);
        }
        particleBtn.setText(Preset.List.get(currentIndex).Title);
        // commit writes synchronously, so the index is stored even if the activity is killed right
        // after the choice; onCreate reads it back under the same key with 0 as default.
        mDefaultPreferences.edit().putInt(KEY_MAGIC_FLUIDS_SETTING_INDEX, currentIndex).commit();
    }

    /**
     * On first run only, marked by the initMagicFluids1 flag, each preset's own Unlockable value
     * is seeded into a per-index key. The stored values are then loaded back onto the presets, and
     * the final loop leaves every preset with Unlockable set to true whatever was stored.
     */
    private void tryUnlockParticles() {
        if (!mDefaultPreferences.getBoolean("initMagicFluids1", false)) {
            mDefaultPreferences.edit().putBoolean("initMagicFluids1", true).commit();
            for (int i = 0; i < Preset.List.size(); i++) {
                mDefaultPreferences.edit().putBoolean(UNLOCK_KEY_PREFIX + i, Preset.List.get(i).Unlockable).commit();
            }
        }
        for (int i = 0; i < Preset.List.size(); i++) {
            // A missing key reads as true, so a preset added after the seeding step counts as
            // Unlockable.
            boolean unlock = mDefaultPreferences.getBoolean(UNLOCK_KEY_PREFIX + i, true);
            Preset.List.get(i).Unlockable = unlock;
        }
        for (Preset preset : Preset.List) {
            preset.Unlockable = true;
        }
    }

    /**
     * Persists the preset at index as unlocked (Unlockable false), swaps its tile icon and shows a
     * toast with the preset title. The index must be a valid Preset.List index, or the get call
     * throws.
     */
    public void unlockParticle(int index) {
        {
            mDefaultPreferences.edit().putBoolean(UNLOCK_KEY_PREFIX + index, false).commit();
            Preset.List.get(index).Unlockable = false;
            for (int i = 0; i < floatLayout.getChildCount(); i++) {
                View child = floatLayout.getChildAt(i);
                // Child position matches the preset index because initPresetListView adds one tile
                // per preset in list order.
                if (i == index) {
                    ImageView iv_check_mark = (ImageView) child.findViewById(R.id.iv_check_mark);
                    iv_check_mark.setImageResource(R.drawable.ic_no_lock);
                }
            }
            ToastUtils.showLong(MainActivity.this, "成功解锁《" + Preset.List.get(index).Title + "》");
        }
    }

    /**
     * Inflates the floating overlay and wires its buttons. addContentView layers the overlay above
     * the surface view that onCreate set with setContentView, so it must run after that call. The
     * preset list and the animations are set up at the end, and both must exist before any menu,
     * list or back action runs.
     */
    private void initMenu() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.activity_floating, null);
        addContentView(v, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        fab = (ImageButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuShowAni();
            }
        });
        menuView = v.findViewById(R.id.menu);
        menuSettingView = v.findViewById(R.id.menuSetting);

        // The stop-recording button stays hidden until startRecord shows it; a click stops a
        // recording without an error.
        buttonRecording = (Button) v.findViewById(R.id.buttonRecording);
        textRecordTime = (TextView) v.findViewById(R.id.textRecordTime);

        buttonRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopRecord(null);
            }
        });

        particleBtn = (Button) v.findViewById(R.id.action_particle);
        // Reflects Settings.Current at this moment; onPresetChanged, which runs right after
        // initMenu in onCreate, overwrites the text with the stored preset's title.
        particleBtn.setText(getCurrentSettingsName());
        particleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presetListView.getVisibility() == View.VISIBLE) {
                    closePresetListView();
                } else {
                    showPresetListView();
                }
            }
        });

        // Recording is only offered when the device reports GLES 3.0; otherwise recordBtn stays
        // null and the visibility checks below hide the record action.
        if (DeviceUtils.isGLEs30(this)) {
            recordBtn = (Button) v.findViewById(R.id.action_record);
            recordBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is hidden before either branch, so it is out of the way of the
                    // recording or the options dialog.
                    menuHideAni();
                    if (isRecording) {
                        MainActivity.this.stopRecord(null);
                    } else
                        recordOptionDialog();
                }
            });

        }


        screenshotBtn = (Button) v.findViewById(R.id.action_screenshot);
        screenshotBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Storage permission is needed because the screenshot is written to a file; on
                // denial the user is sent to the app's system settings page with a hint to enable
                // storage.
                checkAndRequestPermission("使用截图功能需要使用您的存储功能权限，\n其中存储功能权限用于保存截图文件。", new OnPermissionResult() {
                    @Override
                    public void denied() {
                        Log.d(TAG, "denied: ");
                        Utils.startApplicationDetailsSettings(MainActivity.this, "缺少必要的权限！请点击\"权限\"，开启\"储存空间\"权限。");
                    }

                    @Override
                    public void granted() {
                        screenShot();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });


        // Each action whose button field is still null at this point is hidden in the overlay
        // layout, so only the actions wired above stay visible.
        if (autoBtn == null)
            v.findViewById(R.id.action_auto).setVisibility(View.GONE);
        if (particleBtn == null)
            v.findViewById(R.id.action_particle).setVisibility(View.GONE);
        if (recordBtn == null)
            v.findViewById(R.id.action_record).setVisibility(View.GONE);
        if (customBtn == null)
            v.findViewById(R.id.action_custom).setVisibility(View.GONE);
        if (screenshotBtn == null)
            v.findViewById(R.id.action_screenshot).setVisibility(View.GONE);
        if (wallpaperBtn == null)
            v.findViewById(R.id.action_wallpaper).setVisibility(View.GONE);
        initPresetListView();
        initAnimation();
    }

    /**
     * menuSetting slide out animation
     */
    private void menuSettingHideAni() {
        // Hides the settings panel and plays the slide-out-to-left animation; the visibility check
        // makes a second call a no-op.
        if (menuSettingView != null && menuSettingView.getVisibility() == View.VISIBLE) {
            menuSettingView.setVisibility(View.INVISIBLE);
            menuSettingView.startAnimation(animationSlideOutLeft);
        }
    }

    /**
     * menu slide out animation
     */
    private void menuHideAni() {
        // Hiding the menu brings the floating button back, so exactly one of the two is shown
        // after each swap.
        if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
            menuView.setVisibility(View.GONE);
            fab.setVisibility(View.VISIBLE);
            menuView.startAnimation(animationSlideOutRight);
            fab.startAnimation(animationSlideInRight);
        }
    }

    /**
     * menu slide in animation
     */
    private void menuShowAni() {
        // Guarded on the floating button being visible, so the menu can only open from the
        // collapsed state and repeated clicks do nothing.
        if (fab != null && fab.getVisibility() == View.VISIBLE) {
            menuView.setVisibility(View.VISIBLE);
            fab.setVisibility(View.GONE);
            menuView.startAnimation(animationSlideInRight);
            fab.startAnimation(animationSlideOutRight);
        }
    }

    /**
     * init slide animation
     */
    private void initAnimation() {
        // All four animations are loaded once here and shared by every show and hide call; they
        // must be loaded before any of those calls, since startAnimation is passed these fields.
        animationSlideInRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_right);
        animationSlideOutRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_to_right);
        animationSlideInLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_left);
        animationSlideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_to_left);
    }

    /**
     * Handles a menu item by its id; each if block checks one id, and only the record and
     * screenshot checks form an else-if pair. The particle item always opens the list, while the
     * list item toggles it.
     */
    public void onItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_particle)
            showPresetListView();

        if (item.getItemId() == R.id.action_particle_list) {
            if (presetListView.getVisibility() == View.VISIBLE) {
                closePresetListView();
            } else {
                showPresetListView();
            }
        }

        if (item.getItemId() == R.id.action_wallpaper) {
            // Opens the system live wallpaper chooser preset to this app's wallpaper service. Any
            // exception from building or starting the intent is caught and logged, so a device
            // without a chooser does not crash the activity.
            try {
                String packageName = getPackageName();
                String className = "com.dradanex.NewWallpaperService";
                ComponentName name = new ComponentName(packageName, className);
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, name);
                startActivityForResult(intent, WALLPAPER_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (item.getItemId() == R.id.action_record) {
            if (isRecording) {
                stopRecord(null);
            } else
                recordOptionDialog();
        } else if (item.getItemId() == R.id.action_screenshot) {
            checkAndRequestPermission("使用截图功能需要使用您的存储功能权限，\n其中存储功能权限用于保存截图文件。", new OnPermissionResult() {
                @Override
                public void denied() {
                    Log.d(TAG, "denied: ");
                    Utils.startApplicationDetailsSettings(MainActivity.this, "缺少必要的权限！请点击\"权限\"，开启\"储存空间\"权限。");
                }

                @Override
                public void granted() {
                    screenShot();
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Builds the video encoder settings from videoWidth and videoHeight, which the options dialog
     * must set first. The first AVC encoder found is used; none yields null. Its capabilities and
     * profile levels are logged, and the loop keeps the last level whose profile is AVC High, or
     * null if there is none.
     */
    private VideoEncodeConfig create21VideoConfig() {
        MediaCodecInfo[] encoders = net.brivora.screenrecorder.Utils.findEncodersByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (encoders.length == 0) {
            return null;
        }
        MediaCodecInfo avcCodecInfo = encoders[0];
        MediaCodecInfo.CodecCapabilities cap = avcCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel[] profileLevels = cap.profileLevels;
        MediaCodecInfo.VideoCapabilities capabilitiesVideo = cap.getVideoCapabilities();
        StringBuilder sb = new StringBuilder();
        if (capabilitiesVideo != null) {
            sb.append("Encoder '").append(avcCodecInfo.getName());
            sb.append("'\n  Video capabilities:\n  Widths: ");
            sb.append(capabilitiesVideo.getSupportedWidths());
            sb.append("\n  Heights: ");
            sb.append(capabilitiesVideo.getSupportedHeights());
            sb.append("\n  Frame Rates: ");
            sb.append(capabilitiesVideo.getSupportedFrameRates());
            sb.append("\n  Bitrate: ");
            sb.append(capabilitiesVideo.getBitrateRange());
        }
        MediaCodecInfo.CodecProfileLevel profileLevel = null;
        for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : profileLevels) {
            sb.append("\n level=").append(codecProfileLevel.level).append(" profile=").append(codecProfileLevel.profile);
            if (codecProfileLevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) {
                profileLevel = codecProfileLevel;
            }
        }
        Log.i("thk", sb.toString());

        final int width = videoWidth;
        final int height = videoHeight;
        // Bitrate is width times height times 7.5, then capped at the encoder's upper bitrate
        // bound. For example 720 by 1280 gives 6,912,000 and 1080 by 1920 gives 15,552,000 before
        // the cap.
        int bitrate = (int) (width * 7.5 * height);
        if (capabilitiesVideo != null && capabilitiesVideo.getBitrateRange() != null) {
            int maxRate = capabilitiesVideo.getBitrateRange().getUpper();
            bitrate = bitrate > maxRate ? maxRate : bitrate;
        }
        Log.d(TAG, "bitrate: " + bitrate);
        VideoEncodeConfig video = new VideoEncodeConfig(width, height, bitrate,
                30, 10, avcCodecInfo.getName(), MediaFormat.MIMETYPE_VIDEO_AVC, profileLevel);
        return video;
    }

    public int videoWidth;
    public int videoHeight;
    public String videoPath;
    public boolean hasRecordAudioPermission;
    public boolean recordAudio;
    /**
     * Builds the audio encoder settings from the first AAC encoder found, or returns null if there
     * is none: 640000 bit rate, 44100 Hz sample rate, one channel, AAC Main profile.
     */
    private AudioEncodeConfig createAudioConfig() {

        MediaCodecInfo[] encoders = net.brivora.screenrecorder.Utils.findEncodersByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        if (encoders.length == 0) {
            return null;
        }
        MediaCodecInfo aacCodecInfo = encoders[0];
        MediaCodecInfo.CodecCapabilities cap = aacCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_AUDIO_AAC);
        StringBuilder sb = new StringBuilder();
        sb.append("Encoder '").append(aacCodecInfo.getName()).append("'");
        Log.i("thk", sb.toString());

        final int bitrate = 640000;
        final int samplerate = 44100;
        final int channelCount = 1;

        AudioEncodeConfig audio = new AudioEncodeConfig(aacCodecInfo.getName(),
                MediaFormat.MIMETYPE_AUDIO_AAC, bitrate, samplerate, channelCount,
                MediaCodecInfo.CodecProfileLevel.AACObjectMain);
        return audio;
    }
    public TextView textRecordTime;
    /**
     * Fills the float layout with one tile per preset in list order, highlighting the tile at
     * currentIndex, so currentIndex must already hold the restored value when this runs.
     */
    private void initPresetListView() {
        presetListView = findViewById(R.id.presetListView);
        floatLayout = (QMUIFloatLayout) findViewById(R.id.floatLayout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < Preset.List.size(); i++) {
            final Preset preset = Preset.List.get(i);
            View v = inflater.inflate(R.layout.motion_type_item, null);
            TextView typeName = (TextView) v.findViewById(R.id.typeName);
            typeName.setText(preset.Title);

            final int index = i;
            if (i == currentIndex)
                v.setBackgroundResource(R.drawable.text_background_highlight);
            else
                v.setBackgroundResource(R.drawable.text_background);
            ImageView iv_check_mark = (ImageView) v.findViewById(R.id.iv_check_mark);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        selectPreset(index);
                }
            });
            // Each tile is 50 dp wide, converted to pixels for the current screen density.
            floatLayout.addView(v, new ViewGroup.LayoutParams(DensityUtil.dip2px(this, 50.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Moves the highlight from the old tile to the new one, then applies the preset and closes the
     * list and the menu. The old index is read before currentIndex is overwritten, which is what
     * lets its highlight be cleared.
     */
    public void selectPreset(int index) {
        floatLayout.getChildAt(currentIndex).setBackgroundResource(R.drawable.text_background);
        this.currentIndex = index;
        for (int i = 0; i < floatLayout.getChildCount(); i++) {
            View child = floatLayout.getChildAt(i);
            if (i == index)
                child.setBackgroundResource(R.drawable.text_background_highlight);
        }

        onPresetChanged();
        closePresetListView();
        menuHideAni();
    }

    /**
     * Offers to open the app's settings to grant the microphone; choosing not now marks audio
     * permission as missing and records anyway, so the video is made without sound.
     */
    public void onPermissionDenied() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("缺少录制音频(麦克风)权限，是否开启该权限？");
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.startApplicationDetailsSettings(MainActivity.this, "应用缺少必要的权限！请点击\"权限\"，开启\"麦克风\"权限。");
            }
        });
        builder.setNegativeButton("暂不", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hasRecordAudioPermission = false;
                startRecord();
            }
        });
        AlertDialog dialog = builder.create();
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Runs after the combined storage and audio request succeeds and checks the microphone on its
     * own. Granted starts recording with audio; denied shows the same choice dialog as
     * onPermissionDenied.
     */
    public void realCheckRecordAudioPermission() {
        this.realCheckRecordAudioRequestPermission(new OnPermissionResult() {
            @Override
            public void denied() {
                Log.d(TAG, "checkRecordAudioPermission denied: ");
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("");
                builder.setMessage("缺少录制音频(麦克风)权限，是否开启该权限？");
                builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.startApplicationDetailsSettings(MainActivity.this, "应用缺少必要的权限！请点击\"权限\"，开启\"麦克风\"权限。");
                    }
                });
                builder.setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hasRecordAudioPermission = false;
                        startRecord();
                    }
                });
                AlertDialog dialog = builder.create();
                if (!MainActivity.this.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void granted() {
                Log.d(TAG, "checkRecordAudioPermission granted: ");
                hasRecordAudioPermission = true;
                startRecord();
            }
        });
    }

    public void reloadRewardVideo() {

    }

    /**
     * Shows the recording options dialog; its confirm handler hides open panels, reads the quality
     * and audio choices, checks the resolution against the encoder and then asks for the
     * permissions the choice needs before recording.
     */
    private void recordOptionDialog() {
        new RecordOptionDialog(MainActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These options come from the preferences file named default, which is not the
                // default shared preferences used for the preset index.
                SharedPreferences sharedPreferences = getSharedPreferences("default", Context.MODE_PRIVATE);

                if (menuSettingView != null && menuSettingView.getVisibility() == View.VISIBLE) {
                    menuSettingHideAni();
                }
                if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
                    menuHideAni();
                }
                MediaCodecInfo[] encoders = net.brivora.screenrecorder.Utils.findEncodersByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                if (encoders.length > 0) {
                    MediaCodecInfo avcCodecInfo = encoders[0];
                    MediaCodecInfo.CodecCapabilities cap = avcCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
                    MediaCodecInfo.VideoCapabilities capabilitiesVideo = cap.getVideoCapabilities();
                    if (capabilitiesVideo != null) {
                        Range<Integer> widths = capabilitiesVideo.getSupportedWidths();
                        Range<Integer> heights = capabilitiesVideo.getSupportedHeights();
                        // Width gets the smaller and height the larger of the encoder's upper
                        // bounds, so the check matches portrait output. For example uppers of 1920
                        // wide and 1088 high give a 1088 by 1920 limit, which 1080 by 1920 passes.
                        // With no encoder these keep their previous value, 0 at first, which
                        // rejects quality 2 and 3.
                        supportMaxWidth = Math.min(widths.getUpper(), heights.getUpper());
                        supportMaxHeight = Math.max(widths.getUpper(), heights.getUpper());
                    }
                }
                // Quality 1 is 480 by 720 and has no size check; 2, the default, is 720 by 1280;
                // any other value is 1080 by 1920. A rejected size shows a toast and records
                // nothing.
                int quality = sharedPreferences.getInt("quality", 2);
                if (quality == 1) {
                    videoWidth = 480;
                    videoHeight = 720;
                } else if (quality == 2) {
                    videoWidth = 720;
                    videoHeight = 1280;
                    if (videoWidth > supportMaxWidth || videoHeight > supportMaxHeight) {
                        ToastUtils.showShort(MainActivity.this, "您的设备不支持高清模式录制");
                        return;
                    }
                } else {
                    videoWidth = 1080;
                    videoHeight = 1920;
                    if (videoWidth > supportMaxWidth || videoHeight > supportMaxHeight) {
                        ToastUtils.showShort(MainActivity.this, "您的设备不支持超清模式录制");
                        return;
                    }
                }

                // Audio defaults to on; with it the storage and microphone permissions are
                // requested together, without it only storage.
                recordAudio = sharedPreferences.getBoolean("record_audio", true);

                if (recordAudio) {
                    checkAndRequestPermission("使用录屏功能需要使用您的存储功能权限以及录音功能权限，\n其中存储功能权限用于保存录屏文件，\n录音功能权限用于录制背景音乐。", new OnPermissionResult() {
                        @Override
                        public void denied() {
                            onPermissionDenied();
                        }

                        @Override
                        public void granted() {
                            MainActivity.this.realCheckRecordAudioPermission();
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                } else {
                    checkAndRequestPermission("使用录屏功能需要使用您的存储功能权限，\n其中存储功能权限用于保存录屏文件。", new OnPermissionResult() {
                        @Override
                        public void denied() {
                            Utils.startApplicationDetailsSettings(MainActivity.this, "应用缺少必要的权限！请点击\"权限\"，开启\"储存空间\"权限。");
                        }

                        @Override
                        public void granted() {
                            startRecord();

                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }).show();
    }

    public void updateAdvGPUFeaturesAvailable() {
    }

    /**
     * Hides the preset list with the slide-out-to-left animation; unlike the menu helpers it does
     * not check visibility first.
     */
    public void closePresetListView() {
        presetListView.setVisibility(View.GONE);
        presetListView.startAnimation(animationSlideOutLeft);
    }

    /**
     * Showing the preset list also hides the settings panel, so the two never stay open together.
     */
    public void showPresetListView() {
        presetListView.setVisibility(View.VISIBLE);
        presetListView.startAnimation(animationSlideInLeft);
        menuSettingHideAni();
    }

    Point touchPoint = new Point();

    /**
     * Stores the raw screen position of each touch-down before normal dispatch, so it is recorded
     * even when a child view consumes the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchPoint.x = (int) ev.getRawX();
            touchPoint.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the title of the first preset whose FluidType matches the current settings, or an
     * empty string when none does.
     */
    public String getCurrentSettingsName() {
        for (int i = 0; i < Preset.List.size(); i++) {
            Preset preset = Preset.List.get(i);
            if (Settings.Current.FluidType == preset.Set.FluidType) {
                return preset.Title;
            }
        }
        return "";
    }


    /**
     * Builds the floating toolbar menu with the same actions as the overlay; the record item is
     * added only when GLES 3.0 is available, as in initMenu.
     */
    private Menu buildMenu() {
        FloatingToolbarMenuBuilder builder = new FloatingToolbarMenuBuilder(this);
        builder.addItem(R.id.action_particle, R.drawable.ic_fluid, getCurrentSettingsName());
        builder.addItem(R.id.action_particle_list, R.drawable.ic_dropdown, "选择");
        if (DeviceUtils.isGLEs30(this))
            builder.addItem(R.id.action_record, R.drawable.ic_micro, "录制");
        builder.addItem(R.id.action_screenshot, R.drawable.ic_screenshot, "截图");
        builder.addItem(R.id.action_wallpaper, R.drawable.ic_pictures, "设置壁纸");
        return builder.build();
    }

    /**
     * Order matters here: the native interface exists before the renderer that uses it, presets
     * load before the saved index is read and before initMenu builds tiles from them,
     * setContentView comes before initMenu adds the overlay, and onPresetChanged runs last because
     * it needs particleBtn and the preferences.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ntv = new NativeInterface();
        ntv.setAssetManager(getAssets());
        ntv.onCreate(300, 200, false);

        orientationSensor = new OrientationSensor(this, getApplication());
        renderer = new MyRenderer(ntv, orientationSensor, Settings.Current);
        mSurfaceView = new MyGLSurfaceView(this, renderer);
        mDefaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Preset.init(getAssets());
        currentIndex = mDefaultPreferences.getInt(KEY_MAGIC_FLUIDS_SETTING_INDEX, 0);
        QualitySetting.init();
        setContentView(mSurfaceView);
        mSurfaceView.setOnTouchListener(this);
        playBgm();
        initMenu();
        onPresetChanged();
    }

    /**
     * The random cycle is stopped before the native side is destroyed, so no scheduled switch
     * calls updateSetting after that.
     */
    @Override
    public void onDestroy() {
        if (randomPreset != null)
            randomPreset.stop();
        ntv.onDestroy();
        mPlayer.release();
        super.onDestroy();
    }

    int flag = 0;
    boolean isRecording = false;

    public int supportMaxWidth;
    public int supportMaxHeight;
    /**
     * Builds a timestamped output path, encoder configs and a 121-second countdown, then starts
     * recording on the surface. The name pattern has one-second resolution, so two recordings
     * started in the same second get the same path.
     */
    public void onStartRecord() {
        Log.d(TAG, "onStartRecord: ");
        {
            Log.d(TAG, "mkdirs: " + new File(TlApp.VIDEO_DIR).mkdirs());
            String videoName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            videoPath = TlApp.VIDEO_DIR + File.separator + TlApp.VIDEO_NAME_PREFIX + videoName + ".mp4";
        }
        VideoEncodeConfig video = create21VideoConfig();
        // Audio config is null unless the user chose audio and the microphone was granted; the
        // toast below warns when audio was wanted but refused.
        AudioEncodeConfig audio = !recordAudio || !hasRecordAudioPermission ? null : createAudioConfig();
        if (recordAudio && !hasRecordAudioPermission) {
            ToastUtils.showShort(this, "因为缺少录制音频(麦克风)权限，录制的视频无背景音乐");
        }
        mSurfaceView.startRecording(video, audio, videoPath, new GLRecordableCallback() {
            @Override
            public void onStop(final Throwable error) {
                // The recorder's stop callback is moved onto the UI thread, because stopRecord
                // changes views and shows dialogs.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        MainActivity.this.stopRecord(error);
                        MediaPlayer sound = MediaPlayer.create(MainActivity.this, R.raw.video_record);
                        sound.setOnCompletionListener(releaseWhenDone);
                        sound.start();
                    }
                });
            }
        });
        // Ticks every second for 121 seconds; onFinish stops the recording, which caps a video at
        // about two minutes.
        mCountDownTimer = new CountDownTimer(121 * 1000, 1000) {
            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish: ");
                stopRecord(null);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "onTick: " + millisUntilFinished);
                // Elapsed whole seconds. For example, millisUntilFinished = 115500 gives (121000 -
                // 115500) / 1000 = 5, which shows as "00:05", and 65 shows as "01:05". Seconds of 9
                // or less get a leading zero.
                long time = (121 * 1000 - millisUntilFinished) / 1000;
                String strTime;
                if (time % 60 <= 9) {
                    strTime = "0" + time % 60;
                } else {
                    strTime = time % 60 + "";
                }
                // Minutes get a single leading zero; the countdown never passes 121 seconds, so
                // minutes stay at 2 or less, shown as 02:01 at most.
                textRecordTime.setText("0" + time / 60 + ":" + strTime);
            }
        }.start();
        // The stop button was disabled in startRecord and is enabled only once recording has
        // started, so it cannot stop a half-started recording.
        buttonRecording.setEnabled(true);


        // isRecording is set last, so stop requests that arrive during setup do nothing.
        isRecording = true;
    }

    /**
     * Hides open panels, shows the recording indicator at 00:00 with the stop button disabled,
     * then starts recording; a second call while recording does nothing.
     */
    public void startRecord() {
        if (!isRecording) {
            if (menuSettingView != null && menuSettingView.getVisibility() == View.VISIBLE) {
                menuSettingHideAni();
            }
            if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
                menuHideAni();
            }
            buttonRecording.setVisibility(View.VISIBLE);
            buttonRecording.setEnabled(false);
            textRecordTime.setVisibility(View.VISIBLE);
            textRecordTime.setText("00:00");
            onStartRecord();
        }
    }

    /**
     * Null error means a normal stop that leads to the finish dialog; a non-null error shows a
     * failure toast instead.
     */
    public void stopRecord(Throwable error) {
        if (isRecording) {
            onStopRecord(error);
        }
    }

    public void onStopRecord(Throwable error) {
        if (isRecording) {
            // The flag is cleared before anything else, so any later stopRecord call, such as from
            // the recorder's stop callback, returns without effect and the finish dialog is not
            // opened twice.
            isRecording = false;
            Log.d(TAG, "onStopRecord");
            mSurfaceView.stopRecording();
            if (mCountDownTimer!=null)
            {
                mCountDownTimer.cancel();
                mCountDownTimer=null;
            }
            buttonRecording.setVisibility(View.GONE);
            textRecordTime.setVisibility(View.GONE);
            if (error == null)
                openRecordFinishDialog();
            else
                ToastUtils.showShort(this, "录制过程中发生未知错误！");
        }
    }

    @Override
    public void onBackPressed() {
        if (isRecording) {
            stopRecord(null);
        } else if (presetListView.getVisibility() == View.VISIBLE) {
            closePresetListView();
        } else if (menuSettingView != null && menuSettingView.getVisibility() == View.VISIBLE) {
            menuSettingHideAni();
        } else if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
            menuHideAni();
        } else {
            super.onBackPressed();
        }
    }

    public void onItemLongClick(MenuItem menuItem) {

    }

    /**
     * Plays a shutter sound, shows a progress dialog and asks the surface to save a JPEG under a
     * timestamped name. When it is done the dialog closes and a media scan broadcast adds the file
     * to the gallery before the finish dialog opens.
     */
    public void screenShot() {
        MediaPlayer sound = MediaPlayer.create(this, R.raw.screenshot);
        sound.setOnCompletionListener(releaseWhenDone);
        sound.start();
        final ProgressDialog showProgressDialog = Utils.showProgressDialog(this, "正在截图");
        Log.d(TAG, "mkdirs: " + new File(TlApp.SCREENSHOT_DIR).mkdirs());
        String screenshotName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String screenshotPath = TlApp.SCREENSHOT_DIR + File.separator + TlApp.SCREENSHOT_NAME_PREFIX + screenshotName + ".jpg";
        mSurfaceView.screenShot(screenshotPath, new ScreenshotCallback() {
            @Override
            public void done() {
                showProgressDialog.dismiss();
                if (!TextUtils.isEmpty(screenshotPath)) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(screenshotPath));
                    intent.setData(uri);
                    sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
                    openScreenshotFinishDialog(screenshotPath);
                } else
                    Toast.makeText(MainActivity.this, "截图失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Resumes the native side, then the surface, and clears the screen when GPU quality is above
     * 0. The orientation sensor is registered only when gravity exceeds 0.0003, matching
     * updateSetting, and the music resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ntv.onResume();
        mSurfaceView.onResume();
        if (Settings.Current.GPUQuality > 0)
            ntv.clearScreen();

        if (Settings.Current.Gravity > 0.0003f)
            orientationSensor.register();
        else
            orientationSensor.unregister();
        if (mPlayer != null)
            mPlayer.start();
        HelperManager.getInstance(this).showCp(this, true,false);

    }

    @Override
    public void onPause() {
        mSurfaceView.onPause();
        ntv.onPause();
        orientationSensor.unregister();
        super.onPause();
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            if (presetListView.getVisibility() == View.VISIBLE) {//ListView打开，触摸则关闭ListView
                closePresetListView();
            } else if (menuSettingView != null && menuSettingView.getVisibility() == View.VISIBLE) {//Menu 打开，触摸则关闭Menu
                menuSettingHideAni();
            } else if (menuView != null && menuView.getVisibility() == View.VISIBLE) {//Menu 打开，触摸则关闭Menu
                menuHideAni();
            }
        }
        InputBuffer.Instance.addEvent(event);
        return true;
    }

    /**
     * Holds the record finish dialog while it is open; openRecordFinishDialog uses it to avoid
     * opening a second one, and its dismiss listener sets it back to null.
     */
    AlertDialog dialog;

    /**
     * Shows where the screenshot was saved, with one button opening the screenshot list at its
     * first entry and one that only closes the dialog.
     */
    public void openScreenshotFinishDialog(final String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("");
        builder.setMessage("已保存到：相册/" + getResources().getString(R.string.app_name) + "截图");
        builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainActivity.this, ScreenshotListActivity.class);
                intent.putExtra("viewFirstOne", true);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Runs only when no recording is active and no finish dialog is open. It asks the media
     * scanner to index videoPath so the video shows in the gallery, and its dialog offers to open
     * the video list or share the file.
     */
    public void openRecordFinishDialog() {
        if (!isRecording) {
            if (dialog == null) {
                MediaScannerConnection.scanFile(this, new String[]{videoPath}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                if (uri == null) {
                                    Log.w(TAG, "Media scanner failed: " + path);
                                    return;
                                }
                                Log.d(TAG, "Template Media scanner completed.");

                            }
                        });
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("");
                builder.setMessage("录制完成！");
                builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("分享", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Sharing uses the same videoPath field, so it refers to the recording
                            // that has just finished.
                            shareVideo(MainActivity.this, videoPath, getString(R.string.app_name));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog = builder.create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dismissedDialog) {
                        dialog = null;
                    }
                });
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Shares the file through the helper; any exception is caught and logged, so a failed share
     * never reaches the caller.
     */
    public static void shareVideo(Context context, String videoPath, String title) {
        try {
            Utils.shareVideoTo(context, new File(videoPath), title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The background music does not loop on the player. On completion a new player is created from
     * the raw resource, and the old one is released first.
     */
    public void playBgm() {
        // Releasing the previous player before replacing it frees its media resources; without
        // this each completion would leave one player unreleased.
        if (mPlayer != null)
            mPlayer.release();
        mPlayer = MediaPlayer.create(this, R.raw.music_1);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mPlayer.isPlaying())
                    Log.e("else", "finish but playing");
                else
                    Log.e("else", "finish");
                // Called from the old player's completion callback; the new player replaces
                // mPlayer, and the old one is released inside this call.
                playBgm();
            }
        });
        mPlayer.start();
    }

    /**
     * Copies the preset at index setting into Settings.Current, applies the stored quality
     * settings, processes the result and syncs the orientation sensor with its gravity. The
     * settings are then sent to the native side, and the screen is cleared when forceClearScreen
     * is true.
     */
    public void updateSetting(int setting, boolean forceClearScreen) {
        Settings.Current.setFromInternalPreset(Preset.List.get(setting).Set);
        Settings.Current.MenuButtonVisibility = 0;
        QualitySetting.setQualitySettingsFromPerf(Settings.Current, ntv);
        Settings.Current.process();
        // Gravity above 0.0003 needs device orientation, so the sensor is registered; at or below
        // it the sensor is released.
        if (Settings.Current.Gravity > 0.0003f)
            orientationSensor.register();
        else
            orientationSensor.unregister();

        ntv.updateSettings(Settings.Current);
        if (forceClearScreen)
            ntv.clearScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode);
        if (requestCode == WALLPAPER_REQUEST_CODE && resultCode == RESULT_OK) {
            ToastUtils.showShort(this, "设置成功");
        }
    }
}
