/*
 * Static helpers for checking invoice code and number input, reading device identifiers, storage
 * paths and date strings, and getting the app version name. Others read and write the deal date,
 * index and time in the default SharedPreferences, or show a notification followed by a vibration.
 * The preference and telephony helpers use BaseActivity.appContext instead of a passed-in context,
 * so that context must be set first.
 */
package com.galnorix.lottery.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;

import com.galnorix.lottery.BaseActivity;
import com.galnorix.lottery.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {
	/**
	 * Returns an empty string when the code is acceptable, otherwise a localized error:
	 * input_tips1 when it is null or empty, input_tips4 when its length is neither 10 nor 12. Only
	 * the length is checked, not the characters.
	 */
	public static String checkInvoiceCode(Context context,
			String code) {
		String error = "";
		if (TextUtils.isEmpty(code)) {
			error = context.getString(R.string.input_tips1);
		} else if ((code.length() != 12)
				&& (code.length() != 10)) {
			error = context.getString(R.string.input_tips4);
		}
		return error;
	}

	/**
	 * Same contract as checkInvoiceCode: an empty result means valid, and the number must be
	 * exactly 8 characters long.
	 */
	public static String checkInvoiceNumber(Context context, String number) {
		String error = "";
		if (TextUtils.isEmpty(number)) {
			error = context.getString(R.string.input_tips2);
		} else if (number.length() != 8) {
			error = context.getString(R.string.input_tips5);
		}
		return error;
	}

	public static NumberKeyListener createNumberKeyListener() {
		return new DigitInputKeyListener();
	}

	/**
	 * Built on getStorageDir, so it points into internal storage whenever external storage is not
	 * mounted.
	 */
	public static String getAppDirectory() {
		return getStorageDir() + "/dishui/app/";
	}

	/**
	 * Gives today's local date as eight digits (year, month, day), which getWeekDay slices apart.
	 */
	public static String getCurrentDate() {
		long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyyMMdd");
		return format.format(new Date(now));
	}

	public static String getDealDate() {
		return PreferenceManager.getDefaultSharedPreferences(
				BaseActivity.appContext).getString("deal_date", "");
	}

	public static int getDealIndex() {
		return PreferenceManager.getDefaultSharedPreferences(
				BaseActivity.appContext).getInt("deal_index", 0);
	}

	public static String getDealTime() {
		return PreferenceManager.getDefaultSharedPreferences(
				BaseActivity.appContext).getString("deal_time", "");
	}

	/**
	 * Never returns null: a missing identifier becomes the empty string.
	 */
	public static String getDeviceId() {
		TelephonyManager telephonyManager = (TelephonyManager) BaseActivity.appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		if (deviceId == null)
			deviceId = "";
		return deviceId;
	}

	public static String getDrawCode(int paramInt) {
		return "2210 2";
	}

	public static String getStorageDir() {
		String storagePath;

		// Uses external storage only when its state is exactly MEDIA_MOUNTED; read-only or absent
		// media fall back to the app's private files directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			storagePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		else
			storagePath = BaseActivity.appContext.getFilesDir().getAbsolutePath();
		return storagePath;
	}

	public static String getSubscriberId() {
		TelephonyManager telephonyManager = (TelephonyManager) BaseActivity.appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Unlike getDeviceId, null is passed through.
		return telephonyManager.getSubscriberId();
	}

	public static int getWeekDay() {
		String today = getCurrentDate();
		// The first six characters are year and month, so appending 01 gives the first of the
		// month as an eight-digit number N.
		String month = today.substring(0, 6);
		String newDate = month + "01";
		Calendar calendar = Calendar.getInstance();
		// N / 10000 is the year, N % 10000 / 100 - 1 is the zero-based month that Calendar
		// expects, and N % 10000 % 100 is 1.
		calendar.set(Integer.parseInt(newDate) / 10000,
				Integer.parseInt(newDate) % 10000 / 100 - 1,
				Integer.parseInt(newDate) % 10000 % 100);
		int day;
		// value depends on the weekday of the first day of the current month
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		// Sunday (1) gives 5, and each later weekday gives one less, down to Wednesday (4) giving
		// 2. Thursday (5) then jumps to 8, Friday gives 7 and Saturday (7) gives 6.
		case 1:
			day = 5;
			break;
		case 2:
			day = 4;
			break;
		case 3:
			day = 3;
			break;
		case 4:
			day = 2;
			break;
		case 5:
			day = 8;
			break;
		case 6:
			day = 7;
			break;
		case 7:
			day = 6;
			break;
		default:
			day = 1;
		}
		return day;
	}

	/**
	 * Falls back to "1.0" when the package manager cannot find this package.
	 */
	public static String getVersionName(Context context) {
		String versionName = "1.0";
		PackageManager packageManager = context.getPackageManager();
		try {
			versionName = packageManager.getPackageInfo(
					context.getPackageName(), 0).versionName;
			return versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public static void setDealDate(String month) {
		PreferenceManager.getDefaultSharedPreferences(BaseActivity.appContext)
				.edit().putString("deal_date", month).commit();
	}

	public static void setDealIndex(int index) {
		PreferenceManager.getDefaultSharedPreferences(BaseActivity.appContext)
				.edit().putInt("deal_index", index).commit();
	}

	public static void setDealTime(String day) {
		PreferenceManager.getDefaultSharedPreferences(BaseActivity.appContext)
				.edit().putString("deal_time", day).commit();
	}

	public static void vibrate(Context context, long millis) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
	}

	/**
	 * Posts an auto-cancelling notification with title name and text code that opens intent when
	 * tapped.
	 */
	public static void showNotification(Context context, Intent intent,
			String name, String code, int id) {
	
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context, 0, intent, 0);
		Notification notification = new Notification(
				R.drawable.ic_launcher, "您有一条中奖消息！",
				System.currentTimeMillis());
		// an extra 800 ms vibration follows
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_VIBRATE;
		notification.setLatestEventInfo(context, name, code,
				pendingIntent);
		// An id of -1 is mapped to 0, so such calls replace each other's notification instead of
		// stacking.
		if  (id != -1) {
			notificationManager.notify(id, notification);
		} else {
			notificationManager.notify(0, notification);
		}
		vibrate(context, 800L);
	}
}
