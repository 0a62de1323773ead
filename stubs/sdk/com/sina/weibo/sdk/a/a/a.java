/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.d;
import com.sina.weibo.sdk.a.e;
import com.sina.weibo.sdk.api.a.r;

/**
 * Single sign-on: through the Weibo app when it is installed, else the web authorization dialog.
 */
public class a {
	private static final int REQUEST_CODE = 32973;

	private final Activity activity;
	private final b auth;
	private d listener;

	public a(Activity activity, b auth) {
		this.activity = activity;
		this.auth = auth;
	}

	public void a(d listener) {
		this.listener = listener;
		if (!r.a(activity, auth.a()).a()) {
			new e(activity, auth.d(), listener, auth).show();
			return;
		}
		Intent intent = new Intent("com.sina.weibo.action.SSO").setPackage(com.sina.weibo.sdk.api.a.i.PACKAGE)
				.putExtra("appKey", auth.a()).putExtra("redirectUri", auth.b()).putExtra("scope", auth.c());
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/** The Weibo app's answer to the sign-on request. */
	public void a(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE)
			return;
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.a();
			return;
		}
		Bundle values = data.getExtras();
		String error = values.getString("error");
		if (error == null)
			listener.a(values);
		else
			listener.a(new com.sina.weibo.sdk.b.a(values.getString("error_code"), error, values.getString("error_description")));
	}
}
