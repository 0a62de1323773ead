/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.d.a;

import org.json.JSONException;
import org.json.JSONObject;

/** An error answer of the Weibo server, parsed from its JSON text. */
public class a {
	private String error = "";
	private String errorCode = "";

	public static a a(String text) {
		a info = new a();
		try {
			JSONObject json = new JSONObject(text);
			info.error = json.optString("error");
			info.errorCode = json.optString("error_code");
		} catch (JSONException e) {
			info.error = text;
		}
		return info;
	}

	@Override
	public String toString() {
		return "error_code: " + errorCode + ", error: " + error;
	}
}
