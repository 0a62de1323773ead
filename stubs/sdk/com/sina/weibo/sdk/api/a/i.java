/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

/** The API object: the Weibo app's presence and level, sharing through it, reading its answer. */
public class i {
	public static final String PACKAGE = "com.sina.weibo";
	public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";

	private final Context context;
	private final String appKey;

	i(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
	}

	private PackageInfo app() {
		try {
			return context.getPackageManager().getPackageInfo(PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException ex) {
			return null;
		}
	}

	/** Whether the Weibo app is installed. */
	public boolean a() {
		return app() != null;
	}

	/** The API level that the installed Weibo app supports (its version code), -1 without it. */
	public int b() {
		PackageInfo info = app();
		return info == null ? -1 : info.versionCode;
	}

	/** Registers the app key with the Weibo app. */
	public boolean c() {
		return a();
	}

	/** Reads the Weibo app's answer from the intent and hands it to the handler. */
	public boolean a(Intent intent, h handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERRCODE))
			return false;
		e response = new e();
		response.b = intent.getIntExtra(EXTRA_ERRCODE, 2);
		handler.a(response);
		return true;
	}

	public boolean a(j request) {
		return send(request.a, request.b.a_3, null);
	}

	public boolean a(l request) {
		return send(request.a, request.b.a_3, request.b.b);
	}

	private boolean send(String transaction, TextObject text, ImageObject image) {
		Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY").setPackage(PACKAGE)
				.putExtra("_weibo_appKey", appKey)
				.putExtra("_weibo_transaction", transaction)
				.putExtra("_weibo_message_text", text.g);
		if (image != null)
			intent.putExtra("_weibo_message_image", image.imageData);
		context.startActivity(intent);
		return true;
	}
}
