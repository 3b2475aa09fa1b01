/*
 * Drives the app's launch flow under Robolectric, from the splash screen to the main screen. On
 * first run the splash shows a consent dialog and starts the main screen once it is accepted. With
 * consent already stored in the "share_data" preferences, the dialog is skipped. install swaps a
 * substitute HelperManager into its static "manager" field, which lets a test make the ad config
 * or ad setup fail and still expect the main screen. Each test follows the same pattern: build the
 * splash, act on the dialog, call Device.wait, then read the intent the splash started.
 */
package com.tf.particlethink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.LruCache;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cc.common.help.DownloadConfigImp;
import com.cc.common.help.HelperManager;
import com.cc.common.ui.PPActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test, so each one starts from Device.newProcess's state instead of
     * whatever an earlier test left behind.
     */
    @Before
    public void newProcess() {
        Device.newProcess();
    }

    /**
     * Writes showPrivate=1, which the later-run tests rely on to make the splash skip the consent
     * dialog. It uses commit rather than apply so the write is finished before the splash is
     * built.
     */
    private static void agreedBefore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE)
                .edit().putInt("showPrivate", 1).commit();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns from the queue and
     * returns null when nothing was started. Calling this helper twice in a row therefore yields
     * two different intents.
     */
    private static Intent nextScreen(ActivityController<?> splash) {
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void firstRunConsentAgreeLeadsToMainScreenWithItsTabs() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The consent is an androidx AlertDialog, while the dialog that follows a refusal is cast
        // to the platform AlertDialog.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait has to cover the splash's hand-off, because the main-screen intent is read
        // right afterwards.
        Device.wait(2500);

        Intent main = nextScreen(splash);
        assertEquals(MainlaunchActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The main activity is built from the captured intent, so it receives the same extras the
        // splash sent.
        MainlaunchActivity activity = Robolectric.buildActivity(MainlaunchActivity.class, main).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.fragemnt_2), pager.getAdapter().getPageTitle(0));
        // The first fragment's list is expected to hold five tiles.
        RecyclerView tiles = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        assertEquals(5, tiles.getAdapter().getItemCount());
    }

    @Test
    public void consentLinksOpenThePolicyPages() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView text = ShadowDialog.getLatestDialog().findViewById(com.cc.common.R.id.ppp);
        // The consent text carries exactly two clickable spans: the user terms first, then the
        // privacy policy.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        // The started intent is taken after each click, because nextScreen consumes it and this
        // keeps the two pages apart.
        Intent user = nextScreen(splash);
        links[1].onClick(text);
        Intent privacy = nextScreen(splash);
        assertEquals(PPActivity.class.getName(), user.getComponent().getClassName());
        // Both pages open in PPActivity, and the page address travels in the pp_url extra.
        assertEquals("https://privacy.example/zqUser.html", user.getStringExtra("pp_url"));
        assertEquals("https://privacy.example/zprivacy2.html?p0=gzzq&p1=00000007", privacy.getStringExtra("pp_url"));
    }

    @Test
    public void disagreeShowsTheSecondDialogThenTheConsentAgain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button refuses consent.
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.wait(3000);

        android.app.AlertDialog second = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        assertFalse(consent.isShowing());
        // After a refusal nothing has been started and the splash stays open.
        assertNull(nextScreen(splash));
        assertFalse(splash.get().isFinishing());

        // Confirming the second dialog brings the consent back, and accepting it then leads to the
        // main screen as usual.
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.wait(100);
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.wait(2500);
        assertEquals(MainlaunchActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void laterRunSkipsTheConsentAndOpensTheMainScreen() {
        agreedBefore();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // With consent stored, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(HelperManager.getInstance(splash.get()).isAdOpen());
        Device.wait(2500);
        assertEquals(MainlaunchActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void unreadableAdConfigStillOpensTheMainScreen() throws Exception {
        agreedBefore();
        Activity any = Robolectric.buildActivity(Activity.class).get();
        // This substitute helper sends every downloadConfig call to a config file name the test
        // expects to be unreadable. The test then checks that isAdOpen stays false.
        HelperManager missingConfig = new HelperManager(any) {
            @Override
            public void downloadConfig(Activity activity, String configFile, String channel, DownloadConfigImp imp) {
                super.downloadConfig(activity, "missing_config.json", channel, imp);
            }
        };
        // The substitute has to be installed before the splash is built, or the splash would use
        // the default helper.
        install(missingConfig);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Device.wait(150);
        assertFalse(missingConfig.isAdOpen());
        assertEquals(MainlaunchActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void theAppsBitmapCacheLetsTheOldestGoPastEightMegabytes() {
        // One 1080 x 1920 ARGB_8888 bitmap takes 1080 × 1920 × 4 = 8,294,400 bytes. The test
        // expects that adding a second one evicts the first, the older entry, and keeps the newer
        // one.
        LruCache<String, Bitmap> cache = TlApp.getBitmapCache();
        cache.put("first", Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        cache.put("second", Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        assertNull(cache.get("first"));
        assertTrue(cache.get("second") != null);
    }

    @Test
    public void adSdkThatFailsToStartStillOpensTheMainScreen() throws Exception {
        agreedBefore();
        // This helper returns an empty string as its GDT parameters, and the splash must still
        // reach the main screen.
        install(new HelperManager(Robolectric.buildActivity(Activity.class).get()) {
            @Override
            public String getKpParamsWithGDTID() {
                return "";
            }
        });

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Device.wait(150);
        assertEquals(MainlaunchActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    /**
     * Replaces HelperManager's private static "manager" field through reflection. set receives
     * null as its target because the field is static.
     */
    private static void install(HelperManager helperManager) throws Exception {
        Field manager = HelperManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, helperManager);
    }
}
