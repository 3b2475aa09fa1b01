/*
 * Shows toasts from any thread. Each public overload either resolves a resource id or formats text
 * with MessageFormat, then hands it to a private showToast that posts the toast to the activity's
 * UI thread. showLog is separate and shows only while the log flag is set.
 */
package com.welteto.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.MessageFormat;

/**
 * Toast提示
 * 
 */
public class ToastUtils {

	/**
	 * False here, so showLog shows nothing unless this flag is changed.
	 */
	private static boolean log = false;

	public static void showLog(Context c, String Msg) {
		if (log) {
			Toast toast = Toast.makeText(c, Msg, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	public static void showLong(Activity activity, int resId) {
		showToast(activity, resId, Toast.LENGTH_LONG);
	}

	/**
	 * Resolves the resource string first and then formats it; a null activity returns before
	 * getString is called on it.
	 */
	public static void showLong(Activity activity, int resId, Object... args) {
		if (activity == null) {
			return;
		}
		showLong(activity, activity.getString(resId), args);
	}

	/**
	 * No formatting is applied, so braces and single quotes in the text appear as written.
	 */
	public static void showLong(Activity activity, String format) {
		showToast(activity, format, Toast.LENGTH_LONG);
	}

	/**
	 * MessageFormat fills numbered placeholders, so "{0} of {1}" with args 2 and 5 gives "2 of 5";
	 * a single quote starts quoted text, so a literal apostrophe must be doubled.
	 */
	public static void showLong(Activity activity, String format,
			Object... args) {
		showToast(activity, MessageFormat.format(format, args), Toast.LENGTH_LONG);
	}

	public static void showShort(Activity activity, int resId) {
		showToast(activity, resId, Toast.LENGTH_SHORT);
	}

	public static void showShort(Activity activity, int resId, Object... args) {
		if (activity == null) {
			return;
		}
		showShort(activity, activity.getString(resId), args);
	}

	public static void showShort(Activity activity, String format) {
		showToast(activity, format, Toast.LENGTH_SHORT);
	}

	public static void showShort(Activity activity, String format,
			Object... args) {
		showToast(activity, MessageFormat.format(format, args),
				Toast.LENGTH_SHORT);
	}
 
	private static void showToast(final Activity activity, final int resId,
			final int duration) {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			// The application context is read when the Runnable is built on the caller's thread,
			// and the toast uses it rather than the activity.
			final Context context = activity.getApplication();

			@Override
			public void run() {
				Toast.makeText(context, resId, duration).show();
			}
		});
	}

	private static void showToast(final Activity activity, final String text,
			final int duration) {
		if (activity == null) {
			return;
		}
		// Null or empty text returns without showing a toast.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			final Context context = activity.getApplication();

			@Override
			public void run() {
				Toast.makeText(context, text, duration).show();
			}
		});
	}
}
