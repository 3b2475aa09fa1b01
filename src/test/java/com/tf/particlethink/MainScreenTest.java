/*
 * Drives the main launcher screen under Robolectric the way a user would: taps views by id,
 * presses dialog buttons, then reads back started intents, preferences, the clipboard and private
 * fields. Before each test the app's static singletons are cleared and GLES 3.0 is reported, so
 * every test begins as a fresh process. restart() destroys the activity, clears the singletons
 * again and builds a new one, so whatever survives it came from stored preferences. The background
 * checks reflect through BackgroundUtil's "skinRenderer" into its "baseSkinRenderer" to learn
 * which renderer class is active. After each click the main looper is idled, so work the click
 * posted has run before anything is asserted.
 */
package com.tf.particlethink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cc.common.SharePrefInstance;
import com.suke.widget.SwitchButton;
import com.tf.particlethink.p.flock.MetaRenderer;
import com.tf.particlethink.p.flock.colorsoft.MyClassRenderer;
import com.tf.particlethink.p.skin.SkinRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Kept so that restart() and recreate() drive the lifecycle of the same activity; main is
     * re-read from it whenever a new instance is built.
     */
    private ActivityController<MainlaunchActivity> controller;
    private MainlaunchActivity main;

    /**
     * The process reset and the GLES setting come before open(), so that setup() creates the
     * activity against that state rather than against whatever an earlier test left behind.
     */
    @Before
    public void start() {
        Device.newProcess();
        Device.gles30();
        open();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainlaunchActivity.class).setup();
        main = controller.get();
    }

    /**
     * The old activity is torn down before the singletons are cleared, so nothing from it refills
     * them; the new instance then has only stored preferences to go on.
     */
    private void restart() {
        controller.pause().stop().destroy();
        Device.newProcess();
        open();
    }

    /**
     * Without the idle, handlers and dialog dismissals posted by the click would not yet have run
     * when the caller asserts.
     */
    private void tap(int id) {
        main.findViewById(id).performClick();
        Device.idle();
    }

    /**
     * The app shows both AndroidX and platform alert dialogs, which share no button API, so this
     * casts to whichever one was passed; any other Dialog subclass throws ClassCastException.
     */
    private static void press(android.app.Dialog dialog, int button) {
        Button b = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button) : ((android.app.AlertDialog) dialog).getButton(button);
        b.performClick();
        Device.idle();
    }

    /**
     * Looks only at fields declared on the object's own runtime class, so a field inherited from a
     * superclass raises NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Gives the class of the renderer that the SkinRenderer currently delegates to; MetaRenderer,
     * for example, is the default one.
     */
    private Class<?> backgroundRenderer() throws ReflectiveOperationException {
        SkinRenderer skin = (SkinRenderer) field(BackgroundUtil.getInstant(main), "skinRenderer");
        return field(skin, "baseSkinRenderer").getClass();
    }

    /**
     * The BG_TYPE_* constants are passed as list rows, so each constant must equal its item's
     * position. Before clicking, this checks that the checked row matches the stored
     * "pre_skin_type_name" (0 when unset), proving the dialog reflects the saved choice;
     * afterwards the dialog must have closed.
     */
    private void pickSkin(int row) {
        tap(R.id.options_skin);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(main.getmShareP().getInt("pre_skin_type_name", 0), list.getCheckedItemPosition());
        shadowOf(list).performItemClick(row);
        Device.idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Both choices must take effect immediately and again after a restart. Picking the flock skin
     * second means the last restart cannot pass merely by keeping the first choice.
     */
    @Test
    public void skinChoiceSwitchesTheBackgroundAndIsKept() throws Exception {
        pickSkin(SkinRenderer.BG_TYPE_STARWAR);
        assertEquals(MyClassRenderer.class, backgroundRenderer());
        restart();
        assertEquals(MyClassRenderer.class, backgroundRenderer());

        pickSkin(SkinRenderer.BG_TYPE_FLOCK);
        assertEquals(MetaRenderer.class, backgroundRenderer());
        restart();
        assertEquals(MetaRenderer.class, backgroundRenderer());
    }

    @Test
    public void aSkinSwitchedInGetsTheSurfaceSizeBeforeItDraws() throws Exception {
        // The same SkinRenderer object is used before and after the switch, which is the situation
        // this test covers.
        SkinRenderer skin = (SkinRenderer) field(BackgroundUtil.getInstant(main), "skinRenderer");
        assertEquals(MetaRenderer.class, backgroundRenderer());
        // the GL thread, as the device gives it a surface
        skin.onSurfaceCreated(null, null);
        skin.onSurfaceChanged(null, 1080, 1920);
        skin.onDrawFrame(null);

        // The star renderer is created after onSurfaceChanged has run, so it never received a size
        // itself. The next onDrawFrame on the outer renderer must pass it the stored 1080 × 1920.
        // A non-zero first matrix entry shows that a projection was built from that size instead
        // of being left all zeros.
        pickSkin(SkinRenderer.BG_TYPE_STARWAR);
        skin.onDrawFrame(null);
        Object star = field(skin, "baseSkinRenderer");
        assertEquals(1080, field(star, "width0"));
        assertEquals(1920, field(star, "height0"));
        assertTrue(((float[]) field(star, "modelViewProjectionMatrix"))[0] != 0);
    }

    /**
     * The background holder outlives the activity. Its "mContext" must not still point at the
     * destroyed instance, and a skin picked on the new instance must still reach the renderer.
     */
    @Test
    public void aRecreatedScreenIsNotKeptByTheBackgroundAndItsSkinsStillSwitch() throws Exception {
        MainlaunchActivity old = main;
        controller.recreate();
        main = controller.get();
        assertTrue(old != field(BackgroundUtil.getInstant(main), "mContext"));
        pickSkin(SkinRenderer.BG_TYPE_STARWAR);
        assertEquals(MyClassRenderer.class, backgroundRenderer());
    }

    /**
     * The first back press cancels through the negative button without finishing the activity. The
     * second press reuses the `exit` reference, so it only passes if back shows the same dialog
     * instance again; its positive button then finishes the activity.
     */
    @Test
    public void backShowsTheExitDialogWhoseButtonsCancelOrFinish() {
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertNotNull(exit.findViewById(R.id.ads_widget_container));
        assertFalse(main.isFinishing());
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        press(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    /**
     * AsyncTask work is made synchronous first. Otherwise the share's background step would not
     * have started the chooser by the time getNextStartedActivity is read, and the result would be
     * null.
     */
    @Test
    public void shareAppOffersTheWatermarkedIconWithTheShareText() {
        Device.runBackgroundTasksAtOnce();
        tap(R.id.options_share_app);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The image travels as a content Uri under the app's own provider authority, not as a file
        // path.
        assertEquals(ShareTL.defaultShareText(main), share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.tf.particlethink.provider", image.getAuthority());
    }

    /**
     * The first tap uses Robolectric's default, where startActivity succeeds even though nothing
     * resolves the mail intent. With checkActivities(true), an unresolvable intent throws instead,
     * and the app falls back to a platform dialog whose positive button copies the address to the
     * clipboard.
     */
    @Test
    public void feedbackMailsTheAddressOrOffersToCopyIt() {
        tap(R.id.options_suggestion);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + main.getString(com.cc.common.R.string.mail_address), mail.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.id.options_suggestion);
        android.app.AlertDialog copy = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        press(copy, DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(main.getString(com.cc.common.R.string.mail_address), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * The drawer is opened without animation and the listener is attached afterwards, so only the
     * state changes caused by the home tap are recorded. A single STATE_SETTLING shows the close
     * was started with animation and had not settled by the time the main looper was idled.
     */
    @Test
    public void drawerItemsOpenTheirPages() {
        DrawerLayout drawer = main.findViewById(R.id.activity_drawer);
        drawer.openDrawer(Gravity.START, false);
        List<Integer> drawerStates = new ArrayList<>();
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerStates.add(newState);
            }
        });
        tap(R.id.options_home);
        assertEquals(Arrays.asList(DrawerLayout.STATE_SETTLING), drawerStates);

        tap(R.id.options_rate_app);
        assertEquals("market://details?id=com.tf.particlethink", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(main.getString(R.string.rate_content), ShadowToast.getTextOfLatestToast());

        tap(R.id.options_beian);
        assertEquals("https://beian.miit.gov.cn/", shadowOf(main).getNextStartedActivity().getDataString());

        tap(R.id.options_disclaimer);
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(disclaimer, DialogInterface.BUTTON_POSITIVE);
        assertFalse(disclaimer.isShowing());
    }

    /**
     * The switch starts checked. setChecked(false) must write "pre_is_music_open" straight away,
     * because no idle runs before the read, and restart() must bring the unchecked state back.
     */
    @Test
    public void musicSwitchKeepsItsState() {
        SwitchButton music = main.findViewById(R.id.music_switch_button);
        assertTrue(music.isChecked());
        music.setChecked(false);
        assertFalse(SharePrefInstance.getInstance(main).getShareP().getBoolean("pre_is_music_open", true));
        restart();
        assertFalse(((SwitchButton) main.findViewById(R.id.music_switch_button)).isChecked());
    }
}
