/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.d;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.c.i;
import com.sina.weibo.sdk.dialog.a_2;

/**
 * Posts a status with a picture. There is no Weibo server here, so the listener gets the failure
 * that an unreachable server gives, in the server's error form.
 */
public class b {
	private final a_2 token;

	public b(a_2 token) {
		this.token = token;
	}

	public void a(String status, Bitmap image, String latitude, String longitude, i listener) {
		listener.a(new com.sina.weibo.sdk.b.c("{\"error\":\"weibo server unreachable\",\"error_code\":\"10001\"}"));
	}
}
