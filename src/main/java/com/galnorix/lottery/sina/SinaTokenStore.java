package com.galnorix.lottery.sina;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.dialog.a_2;

/**
 * Stores the Weibo token in the com_galnorix_lottery_sina preferences under uid, access_token and
 * expires_in.
 */
public class SinaTokenStore {

	/**
	 * 保存 Token 对象到 SharedPreferences。
	 *
	 * @param context
	 *            应用程序上下文环境
	 * @param token
	 *            Token 对象
	 */
	public static void saveToken(Context context, a_2 token) {
		// A null context or token saves nothing.
		if (context == null || token == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences("com_galnorix_lottery_sina", Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("uid", token.b());
		editor.putString("access_token", token.c());
		editor.putLong("expires_in", token.d());
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * 从 SharedPreferences 读取 Token 信息。
	 *
	 * @param context
	 *            应用程序上下文环境
	 * @return 返回 Token 对象
	 */
	public static a_2 loadToken(Context context) {
		// Only a null context gives null. Missing keys read as empty strings and 0, so an unsaved
		// token still returns an object.
		a_2 token = null;
		if (context == null) {
			return token;
		}
		token = new a_2();
		SharedPreferences pref = context.getSharedPreferences("com_galnorix_lottery_sina", Context.MODE_APPEND);
		token.a(pref.getString("uid", ""));
		token.b(pref.getString("access_token", ""));
		token.a(pref.getLong("expires_in", 0L));
		return token;
	}

}
