/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.a;

import android.content.Context;
import android.net.Uri;

/** The authorization settings: app key, redirect url and scope. */
public class b {
	/** Stand-in address of the authorization page: there is no Weibo server here. */
	static final String AUTHORIZE_URL = "http://weibo.stub.invalid/oauth2/authorize";

	private final String appKey;
	private final String redirectUrl;
	private final String scope;

	public b(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}

	public String a() {
		return appKey;
	}

	public String b() {
		return redirectUrl;
	}

	public String c() {
		return scope;
	}

	/** The authorization page for these settings, answering with a token on the redirect url. */
	public String d() {
		return AUTHORIZE_URL + "?client_id=" + Uri.encode(appKey) + "&redirect_uri=" + Uri.encode(redirectUrl)
				+ "&scope=" + Uri.encode(scope) + "&response_type=token&display=mobile";
	}
}
