package com.cc.common.help;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cc.common.SharePrefInstance;
import com.cc.common.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the ad config and drives the AdHelper that a subclass builds from it. The config is the
 * settings file shipped with the app (assets/ad_config.json unless another name is given).
 */
public abstract class BaseHelperManager {

    private static final String CONFIG_FILE = "ad_config.json";

    private final Activity activity;
    private Config config = new Config();
    private boolean adOpen;
    private String gdtKp;
    private String channel = "";
    private JSONArray specialChannels = new JSONArray();
    private long specialChannelDelay;

    public BaseHelperManager(Activity activity) {
        this.activity = activity;
    }

    protected abstract AdHelper getHelper(Config config, Activity activity);

    /**
     * Reads the config; configFile and channel fall back to assets/ad_config.json and the
     * UMENG_CHANNEL meta-data when null.
     */
    public void downloadConfig(Activity activity, String configFile, String channel, DownloadConfigImp imp) {
        this.channel = channel != null ? channel : Util.getMetaDataValue(activity, "UMENG_CHANNEL", "");
        SharePrefInstance.getInstance(activity).checkFistInit();
        try (InputStream in = activity.getAssets().open(configFile != null ? configFile : CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            Config c = new Config();
            c.gdtId = json.optString("gdt_id");
            c.gdtCp = json.optString("gdt_cp");
            c.gdtCpHW = json.optString("gdt_cp_hw");
            c.gdtBanner = json.optString("gdt_banner");
            c.gdtNativeId = json.optString("gdt_native");
            gdtKp = json.optString("gdt_kp");
            adOpen = json.getBoolean("ad_open");
            JSONArray special = json.optJSONArray("special_channels");
            specialChannels = special != null ? special : new JSONArray();
            specialChannelDelay = json.optLong("special_channel_delay_ms");
            config = c;
        } catch (IOException | JSONException e) {
            imp.downloadFaild();
            return;
        }
        imp.downloadSucess();
    }

    public Config getCurrentConfig() {
        return config;
    }

    public boolean isAdOpen() {
        return adOpen;
    }

    /**
     * On a channel listed in special_channels, ads wait until special_channel_delay_ms has passed
     * since the first start; any other channel answers notSpecial.
     */
    public boolean isSpecialChannelTimeOut(boolean notSpecial) {
        for (int i = 0; i < specialChannels.length(); i++) {
            if (specialChannels.optString(i).equals(channel)) {
                long first = SharePrefInstance.getInstance(activity).getFirstInitTime();
                return System.currentTimeMillis() - first >= specialChannelDelay;
            }
        }
        return notSpecial;
    }

    public void showBanner(ViewGroup viewGroup, Activity activity) {
        if (isAdOpen()) {
            getHelper(config, activity).showBanner(viewGroup);
        }
    }

    /**
     * Interstitial: loads one that shows when it arrives, or shows the loaded one when showLoaded.
     */
    public void showCp(Activity activity, boolean notSpecial, boolean showLoaded) {
        if (!isAdOpen() || !isSpecialChannelTimeOut(notSpecial)) {
            return;
        }
        if (showLoaded) {
            getHelper(config, activity).showInterstitialAd(activity);
        } else {
            getHelper(config, activity).preloadIntersitialAd(activity);
        }
    }

    public String getKpParamsWithGDTID() {
        return config.gdtId;
    }

    public String getKpParamsWithGDTKP() {
        return TextUtils.isEmpty(gdtKp) ? "" : gdtKp;
    }
}
