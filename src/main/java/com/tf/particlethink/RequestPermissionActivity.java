package com.tf.particlethink;

import android.Manifest;
import android.content.DialogInterface;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.cc.common.ui.BaseActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen whose actions need permissions first. checkAndRequestPermission says why in a tip,
 * asks through XXPermissions and answers granted() only when every permission was given.
 */
public class RequestPermissionActivity extends BaseActivity {

    public interface OnPermissionResult {
        void denied();

        void granted();
    }

    public void checkAndRequestPermission(String tip, final OnPermissionResult result, String... permissions) {
        // From Android 11 an app writes its own pictures and videos without the storage
        // permission, and asking for it is always refused.
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))
                needed.add(permission);
        }
        final String[] asked = needed.toArray(new String[0]);
        boolean all = true;
        for (String permission : asked)
            all &= XXPermissions.isGranted(this, permission);
        if (all) {
            result.granted();
            return;
        }
        ShowDialogTips(tip, "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                result.denied();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                XXPermissions.with(RequestPermissionActivity.this).permission(asked).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all)
                            result.granted();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        result.denied();
                    }
                });
            }
        });
    }

    /**
     * Some systems report the microphone as granted yet give no sound: this one also records a
     * moment, and answers granted() only when the microphone really delivered it.
     */
    public void realCheckRecordAudioRequestPermission(OnPermissionResult result) {
        boolean works = false;
        if (XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
            int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            try {
                record.startRecording();
                works = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING
                        && record.read(new byte[size], 0, size) > 0;
                record.stop();
            } catch (RuntimeException e) {
                works = false;
            } finally {
                record.release();
            }
        }
        if (works)
            result.granted();
        else
            result.denied();
    }
}
