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
	 * Returns an error message, or an empty string when the number passes; only lengths 10 and 12
	 * pass, and the characters are not checked.
	 */
	public static String checkInvoiceCode(Context paramContext,
			String paramString) {
		String str = "";
		if (TextUtils.isEmpty(paramString)) {
			str = paramContext.getString(R.string.input_tips1);
		} else if ((paramString.length() != 12)
				&& (paramString.length() != 10)) {
			str = paramContext.getString(R.string.input_tips4);
		}
		return str;
	}

	/**
	 * Same contract; only a length of 8 is checked.
	 */
	public static String checkInvoiceNumber(Context paramContext, String paramString) {
		String str = "";
		if (TextUtils.isEmpty(paramString)) {
			str = paramContext.getString(R.string.input_tips2);
		} else if (paramString.length() != 8) {
			str = paramContext.getString(R.string.input_tips5);
		}
		return str;
	}

	public static NumberKeyListener createNumberKeyListener() {
		return new DigitInputKeyListener();
	}

	/**
	 * Ends with a slash so callers can append a file name.
	 */
	public static String getAppDirectory() {
		StringBuilder localStringBuilder = new StringBuilder(String.valueOf(
				getStorageDir()).toString());
		localStringBuilder.append("/dishui/app/");
		return localStringBuilder.toString();
	}

	/**
	 * Eight digits in the device's local time zone.
	 */
	public static String getCurrentDate() {
		long now = System.currentTimeMillis();
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
				"yyyyMMdd");
		return localSimpleDateFormat.format(new Date(now));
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
	 * getDeviceId may return null, which becomes an empty string here.
	 */
	public static String getDeviceId() {
		TelephonyManager localTelephonyManager = (TelephonyManager) BaseActivity.appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String str = localTelephonyManager.getDeviceId();
		if (str == null)
			str = "";
		return str;
	}

	/**
	 * Ignores its argument and always returns the same string.
	 */
	public static String getDrawCode(int paramInt) {
		return "2210 2";
	}

	/**
	 * Falls back to the app's internal files directory when external storage is not mounted.
	 */
	public static String getStorageDir() {
		String sdcardpath;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			sdcardpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		else
			sdcardpath = BaseActivity.appContext.getFilesDir().getAbsolutePath();
		return sdcardpath;
	}

	public static String getSubscriberId() {
		TelephonyManager localTelephonyManager = (TelephonyManager) BaseActivity.appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Unlike getDeviceId, null is passed through.
		return localTelephonyManager.getSubscriberId();
	}

	public static int getWeekDay() {
		String str = getCurrentDate();
		str.substring(6, 8);
		String month = str.substring(0, 6);
		String newDate = new StringBuilder(String.valueOf(month)).append("01")
				.toString();
		Calendar localCalendar = Calendar.getInstance();
		// newDate is yyyyMM01 as an integer: dividing by 10000 gives the year, the middle two
		// digits minus 1 give Calendar's zero-based month, and the day is 1.
		localCalendar.set(Integer.parseInt(newDate) / 10000,
				Integer.parseInt(newDate) % 10000 / 100 - 1,
				Integer.parseInt(newDate) % 10000 % 100);
		int i;
		// value depends on the weekday of the first day of the current month
		switch (localCalendar.get(Calendar.DAY_OF_WEEK)) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the default branch is never
		// taken.
		case 1:
			i = 5;
			break;
		case 2:
			i = 4;
			break;
		case 3:
			i = 3;
			break;
		case 4:
			i = 2;
			break;
		case 5:
			i = 8;
			break;
		case 6:
			i = 7;
			break;
		case 7:
			i = 6;
			break;
		default:
			i = 1;
		}
		return i;
	}

	/**
	 * Returns "1.0" if the package lookup fails.
	 */
	public static String getVersionName(Context paramContext) {
		String str1 = "1.0";
		PackageManager localPackageManager = paramContext.getPackageManager();
		try {
			String str2 = localPackageManager.getPackageInfo(
					paramContext.getPackageName(), 0).versionName;
			str1 = str2;
			return str1;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		return str1;
	}

	public static void setDealDate(String paramString) {
		PreferenceManager.getDefaultSharedPreferences(BaseActivity.appContext)
				.edit().putString("deal_date", paramString).commit();
	}

	public static void setDealIndex(int paramInt) {
		PreferenceManager.getDefaultSharedPreferences(BaseActivity.appContext)
				.edit().putInt("deal_index", paramInt).commit();
	}

	public static void setDealTime(String paramString) {
		PreferenceManager.getDefaultSharedPreferences(BaseActivity.appContext)
				.edit().putString("deal_time", paramString).commit();
	}

	public static void vibrate(Context paramContext, long paramLong) {
		((Vibrator) paramContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(paramLong);
	}

	/**
	 * An id of -1 maps to 0, so such notifications replace one another, as do any sharing an id.
	 */
	public static void showNotification(Context paramContext, Intent intent,
			String name, String code, int id) {
	
		NotificationManager localNotificationManager = (NotificationManager) paramContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent localPendingIntent = PendingIntent.getActivity(
				paramContext, 0, intent, 0);
		Notification localNotification = new Notification(
				R.drawable.ic_launcher, "您有一条中奖消息！",
				System.currentTimeMillis());
		// an extra 800 ms vibration follows
		localNotification.flags = Notification.FLAG_AUTO_CANCEL;
		localNotification.defaults = Notification.DEFAULT_VIBRATE;
		localNotification.setLatestEventInfo(paramContext, name, code,
				localPendingIntent);
		if  (id != -1) {
			localNotificationManager.notify(id, localNotification);
		} else {
			localNotificationManager.notify(0, localNotification);
		}
		vibrate(paramContext, 800L);
	}
}
