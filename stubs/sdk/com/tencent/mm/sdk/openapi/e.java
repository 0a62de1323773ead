/*
 * Stand-in for the WeChat SDK, which no registry serves: only the members this app calls.
 * Requests go to the WeChat app (package com.tencent.mm) as Intents; answers come back as Intent extras.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/** The API object: whether WeChat is installed, sending a request to it, reading its answer. */
public class e {
	public static final String PACKAGE = "com.tencent.mm";
	public static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";

	private final Context context;
	private final String appId;

	e(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/** Whether the WeChat app is on the device. */
	public boolean a() {
		try {
			context.getPackageManager().getPackageInfo(PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}

	/** Hands a webpage message to the WeChat app. */
	public boolean a(j req) {
		if (!a())
			return false;
		WXWebpageObject page = (WXWebpageObject) req.b.mediaObject;
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage(PACKAGE)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("_wxapi_appid", appId)
				.putExtra("_wxapi_transaction", req.a_3)
				.putExtra("_wxapi_scene", req.c)
				.putExtra("_wxobject_title", req.b.title)
				.putExtra("_wxobject_description", req.b.description)
				.putExtra("_wxobject_thumbdata", req.b.thumbData)
				.putExtra("_wxwebpageobject_webpageurl", page.webpageUrl);
		context.startActivity(intent);
		return true;
	}

	/** Reads WeChat's answer from the intent and hands it to the handler. */
	public boolean a(Intent intent, f handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERRCODE))
			return false;
		b resp = new b();
		resp.a = intent.getIntExtra(EXTRA_ERRCODE, 0);
		handler.a(resp);
		return true;
	}
}
