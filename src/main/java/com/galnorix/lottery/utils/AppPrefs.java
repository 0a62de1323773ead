/*
 * Stores a few app settings (notice version and visibility, user id, APK path, update URL) in the
 * default SharedPreferences of BaseActivity.appContext, so that context must be set before any
 * call. Each setter writes one key and commits synchronously with commit(), and each getter reads
 * the same key with a fixed default.
 */
package com.galnorix.lottery.utils;

import android.preference.PreferenceManager;

import com.galnorix.lottery.BaseActivity;

public class AppPrefs {
	public static void setNoticeVer(int version) {
		PreferenceManager.getDefaultSharedPreferences(BaseActivity.appContext)
				.edit().putInt("NoticeVer", version).commit();
	}

	public static void setUserId(String userId) {
		PreferenceManager.getDefaultSharedPreferences(BaseActivity.appContext)
				.edit().putString("user_id", userId).commit();
	}

	public static void setShowNotice(boolean show) {
		PreferenceManager.getDefaultSharedPreferences(BaseActivity.appContext)
				.edit().putBoolean("ShowNotice", show).commit();
	}

	/**
	 * Defaults to true, so notices show until setShowNotice(false) has been stored.
	 */
	public static boolean isShowNotice() {
		return PreferenceManager.getDefaultSharedPreferences(
				BaseActivity.appContext).getBoolean("ShowNotice",
				true);
	}

	/**
	 * Returns -1 when no version was ever saved, which is below any stored non-negative version.
	 */
	public static int getNoticeVer() {
		return PreferenceManager.getDefaultSharedPreferences(
				BaseActivity.appContext).getInt("NoticeVer",
				-1);
	}

	public static void setApkPath(String path) {
		PreferenceManager.getDefaultSharedPreferences(BaseActivity.appContext)
				.edit().putString("ApkPath", path).commit();
	}

	/**
	 * Returns an empty string, not null, when no user id is stored.
	 */
	public static String getUserId() {
		return PreferenceManager.getDefaultSharedPreferences(
				BaseActivity.appContext).getString("user_id",
				"");
	}

	public static void setUpdateUrl(String url) {
		PreferenceManager.getDefaultSharedPreferences(BaseActivity.appContext)
				.edit().putString("update_url", url).commit();
	}

	public static String getApkPath() {
		return PreferenceManager.getDefaultSharedPreferences(
				BaseActivity.appContext).getString("ApkPath",
				"");
	}

	public static String getUpdateUrl() {
		return PreferenceManager.getDefaultSharedPreferences(
				BaseActivity.appContext).getString("update_url",
				"");
	}
}
