/*
 * Checks RecordOptionDialog's defaults of 720 and audio on, and what happens on a start click: the
 * listener is called once, the dialog closes, and the choices are stored in the default shared
 * preferences. A new dialog on the same activity must then show those stored choices.
 */
package com.telrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.tf.particlethink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecordOptionDialogTest {

    @Test
    public void keepsTheChosenQualityAndAudioAndStartsThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count its calls.
        int[] started = {0};
        RecordOptionDialog dialog = new RecordOptionDialog(activity, v -> started[0]++);
        dialog.show();
        assertEquals(R.style.DialogAnimation, dialog.getWindow().getAttributes().windowAnimations);
        // Defaults: 720 and audio.
        assertTrue(((RadioButton) dialog.findViewById(R.id.m720Button)).isChecked());

        dialog.findViewById(R.id.m480Button).performClick();
        dialog.findViewById(R.id.mAudioCheckBox).performClick();
        dialog.findViewById(R.id.mButtonStart).performClick();
        // Idling runs any work posted to the main looper before the count and isShowing are read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, started[0]);
        assertFalse(dialog.isShowing());
        SharedPreferences pref = activity.getSharedPreferences("default", Context.MODE_PRIVATE);
        // 480 is stored as quality 1. The read defaults, 2 and true, differ from the expected
        // values, so the asserts pass only if the dialog wrote both keys.
        assertEquals(1, pref.getInt("quality", 2));
        assertFalse(pref.getBoolean("record_audio", true));

        RecordOptionDialog again = new RecordOptionDialog(activity, v -> { });
        again.show();
        // The second dialog must take its initial state from the stored preferences, not from the
        // defaults.
        assertTrue(((RadioButton) again.findViewById(R.id.m480Button)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.m720Button)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.mAudioCheckBox)).isChecked());
    }
}
