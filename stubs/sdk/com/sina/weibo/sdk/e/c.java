/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.e;

import android.content.Context;
import android.webkit.CookieManager;

/** Cookies: an authorization starts with none left from an earlier one. */
public class c {
	public static void a(Context context, String url) {
		CookieManager.getInstance().removeAllCookies(null);
	}
}
