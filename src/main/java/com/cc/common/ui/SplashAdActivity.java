/*
 * Splash screen that downloads remote configuration and then, if ads are enabled, initialises and
 * starts the ad SDK and shows a full-screen splash ad before moving on through startMainActivity.
 * Config failure, ads switched off, a missing position value, SDK start failure or no ad fill each
 * skip straight to startMainActivity. The canJump flag, shared by next, onPause and onResume,
 * makes sure the move on happens only while this screen is in the foreground.
 */
package com.cc.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cc.common.R;
import com.cc.common.help.DownloadConfigImp;
import com.cc.common.help.HelperManager;
import com.cc.common.util.TaskExecutor;
import com.cc.common.util.Util;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashAdActivity extends SplashBaseActivity implements SplashADListener {
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 127;
    public boolean canJump = false;
    private long lastCheckPer = 0L;
    private StringBuilder mustGrantedPer = new StringBuilder();
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isNotchAdaptation = true;
    public Dialog perDialog;

    //开屏相关
    private ViewGroup container;
    private SplashAD splashAD;
    private boolean mLoadSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getUserUrl() {
        return "";
    }

    @Override
    protected String gePrivateUrl() {
        return "";
    }

    @Override
    protected void startInit() {
        super.startInit();
        // Configuration must be downloaded first because splashADRequest reads the ad switch and
        // ad identifiers from HelperManager.
        HelperManager.getInstance(this).downloadConfig(this
                ,null,null,new DownloadConfigImp(){
                    @Override
                    public void downloadSucess() {
                        splashADRequest();
                    }
                    @Override
                    public void downloadFaild() {
                        startMainActivity(100);
                    }
                });
    }

    //开屏相关代码处理

    protected void splashADRequest(){
        Util.getMetaDataValue(this, "UMENG_CHANNEL", "");
        if (HelperManager.getInstance(this).isAdOpen()){
            String id = HelperManager.getInstance(this).getKpParamsWithGDTID();
            String kp = HelperManager.getInstance(this).getKpParamsWithGDTKP();
            if (!TextUtils.isEmpty(id)) {
                // Every listed privacy item is set to false and install-status collection is
                // turned off before the SDK is initialised with the id.
                Map<String, Boolean> map = new HashMap<>();
                map.put("ssid", false);
                map.put("bssid", false);
                map.put("mac_address", false);
                map.put("mipaddr", false);
                map.put("wipaddr", false);
                GlobalSetting.setAgreeReadPrivacyInfo(map);
                GlobalSetting.setEnableCollectAppInstallStatus(false);
                GDTAdSdk.initWithoutStart(this.getApplication(), id);
            }
            if (!TextUtils.isEmpty(kp)) {
                // The SDK start and view lookups run on the UI thread, and the splash container is
                // only made visible once the start succeeds.
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                            @Override
                            public void onStartSuccess() {
                                container = findViewById(R.id.splash_container);
                                container.setVisibility(View.VISIBLE);
                                // The 4000 passed here is the fetchDelay argument of getSplashAd.
                                // Passing null for the verification options selects the
                                // constructor without them.
                                splashAD = getSplashAd(SplashAdActivity.this, kp,
                                        SplashAdActivity.this, 4000, null);
                                // Only fetches; the ad is displayed in onADLoaded by
                                // showFullScreenAd into the container found above.
                                splashAD.fetchFullScreenAdOnly();
                            }

                            @Override
                            public void onStartFailed(Exception e) {
                                Log.e("gdt onStartFailed:", e.toString());
                                startMainActivity(10);
                            }
                        });
                    }
                });
            } else {
                startMainActivity(10);
            }
        } else {
            startMainActivity(10);
        }

    }

    protected SplashAD getSplashAd(Activity activity, String posId, SplashADListener listener, Integer fetchDelay, String serverSideVerificationOptions) {
        SplashAD ad;
        // A null fetchDelay becomes 0. Server-side verification options are passed only when
        // non-empty, which chooses the five-argument constructor.
        if (!TextUtils.isEmpty(serverSideVerificationOptions)) {
            ad = new SplashAD(activity, posId, listener, fetchDelay != null ? fetchDelay : 0, serverSideVerificationOptions);
        } else {
            ad = new SplashAD(activity, posId, listener, fetchDelay != null ? fetchDelay : 0);
        }
        ad.setDeveloperLogo(R.mipmap.ic_launcher);
        ad.setLoadAdParams(getLoadAdParams("splash"));
        return ad;
    }

    public LoadAdParams getLoadAdParams(String custom_key) {
        Map<String, String> devExtra = new HashMap<>();
        // custom_key carries the caller's tag, such as "splash"; the map goes to the SDK as
        // developer extras on the load parameters.
        devExtra.put("custom_key", custom_key);
        devExtra.put("staIn","com.qq.e.demo");
        devExtra.put("thrmei", "29232329");
        LoadAdParams loadAdParams = new LoadAdParams();
        loadAdParams.setDevExtra(devExtra);
        return loadAdParams;
    }

    @Override
    public void onADDismissed() {
        next();
    }

    private void next() {
        // Moving on requires two events: the ad ending and the screen being in front. Trace: with
        // the screen showing, onResume has already set canJump to true, so a dismissal moves on at
        // once. If the user tapped the ad and left, onPause cleared it, the dismissal only sets it
        // to true, and the later onResume sees true and moves on.
        if (canJump) {
            startMainActivity(300);
        } else {
            this.canJump = true;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d(">>>>>>", adError.getErrorMsg());
        // No ad was filled, so the app moves on with the longer argument value than the dismissal
        // path uses.
        startMainActivity(2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.canJump) {
            startMainActivity(300);
        }
        this.canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key presses are consumed, so the splash cannot be left by them while
        // loading or showing an ad.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected Class FinishAndStartActivity() {
        return null;
    }

    @Override
    public void onADLoaded(long l) {
        // Marks the load as successful and displays the fetched full-screen ad in the splash
        // container.
        this.mLoadSuccess = true;
        splashAD.showFullScreenAd(container);
    }

    /**
     * Required by SplashADListener; no action is needed for clicks, ticks, exposure or
     * presentation, since moving on is driven by onADDismissed and the lifecycle.
     */
    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long l) {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADPresent() {

    }
}
