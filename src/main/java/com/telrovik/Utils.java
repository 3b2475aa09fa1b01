package com.telrovik;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 工具类
 */
public class Utils {

	/**
	 * 多进程模式的 Sharedpreferences 存储的 name
	 */
	public static final String MULTI_PROCESS_PREF = "multi_process_pref";

	/**
	 * 切换至系统设定的应用程序管理页面,message 不为空时以 Toast 显示
	 * 
	 * @param mContext 上下文
	 * @param message 消息
	 */
	public static void startApplicationDetailsSettings(Context mContext, String message) {
		// The Toast is shown before the launch. Any exception from building or starting the
		// intent, such as no screen handling it, is printed and swallowed, so the caller gets no
		// failure signal.
		try {
			if (!TextUtils.isEmpty(message)) {
				Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
			}
			Intent localIntent = new Intent();
			localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The "package:" URI picks this app's own details page.
			localIntent.setData(Uri.parse("package:" + mContext.getPackageName()));
			mContext.startActivity(localIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否为 Android ICS 或更高版本
	 * 
	 * @return boolean
	 */
	public static boolean isICSOrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/**
	 * 是否为 Android L 或更高版本
	 * 
	 * @return boolean
	 */
	public static boolean isLOrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * 是否为 Android L-MR1 或更高版本
	 * 
	 * @return boolean
	 */
	public static boolean isLMR1OrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
	}
	
	/**
	 * 是否为 Android J-MR1 或更高版本
	 * 
	 * @return boolean
	 */
	public static boolean isJellyBeanMR1OrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}
	
	/**
	 * 是否为 Android J-MR2 或更高版本
	 * 
	 * @return boolean
	 */
	public static boolean isJellyBeanMR2OrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	/**
	 * 是否为 Android J 或更高版本
	 * 
	 * @return boolean
	 */
	public static boolean isJellyBeanOrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
	
	/**
	 * 是否为 Android K 或更高版本
	 * 
	 * @return boolean
	 */
	public static boolean isKitkatOrHigher() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
	}

	/**
	 * 是否为 Android M 或更高版本
	 * 
	 * @return boolean
	 */
	public static boolean isMOrHigher() {
		// True for SDK_INT 23 and above.
		return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * 是否为 Android K 或者更高版本 (穿戴式设备情况)
	 * 
	 * @return boolean
	 */
	public static boolean isKitkatWatchOrHigher() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH;
	}
	
	/**
	 * 获取支持多进程 SharedPreferences 的 SharedPreferences
	 * 
	 * @param context 上下文
	 * @return 支持多进程的 Sharedpreferences
	 */
	public static SharedPreferences getMultiProcessSharedPreferences(Context context) {
		// Every caller shares the one file named MULTI_PROCESS_PREF.
		return context.getSharedPreferences(MULTI_PROCESS_PREF, Context.MODE_MULTI_PROCESS);
	}

	/**
	 * 显示一个进度圈
	 * 
	 * @param ct 上下文
	 * @param message 要显示的文字
	 * @return ProgressDialog
	 */
	public static ProgressDialog showProgressDialog(Context ct, String message) {
		// Already shown when returned; dismissing it is up to the caller. Back and outside touches
		// also cancel it.
		ProgressDialog pd = new ProgressDialog(ct);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(true);
		pd.setCanceledOnTouchOutside(true);
		pd.setMessage(message);
		pd.show();
		return pd;
	}

	public static void shareVideoTo(Context ct, String videoPath,
			String subject) {
		// The authority must match a FileProvider declared as package name +
		// ".CommonFileProvider", and the file must lie under its configured paths, or
		// getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(ct, ct.getPackageName() + ".CommonFileProvider", new File(videoPath));
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setType("video/*");
		shareIntent.putExtra(Intent.EXTRA_TEXT, subject);
		// Lets the receiving app read the content URI without storage permission.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		ct.startActivity(Intent.createChooser(shareIntent, "分享"));
	}

	public static void shareVideoTo(Context ct, File videoFile,
			String subject) {
		// Same as the path overload, but takes the File directly.
		Uri uri = FileProvider.getUriForFile(ct, ct.getPackageName() + ".CommonFileProvider", videoFile);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setType("video/*");
		shareIntent.putExtra(Intent.EXTRA_TEXT, subject);
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		ct.startActivity(Intent.createChooser(shareIntent, "分享"));
	}
}
