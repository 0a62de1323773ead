/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.e;

import android.net.Uri;
import android.os.Bundle;

/** Url helpers. */
public class g {
	/** The url's query and fragment parameters, decoded. */
	public static Bundle a(String url) {
		Bundle values = new Bundle();
		Uri uri = Uri.parse(url);
		put(values, uri.getEncodedQuery());
		put(values, uri.getEncodedFragment());
		return values;
	}

	private static void put(Bundle values, String params) {
		if (params == null)
			return;
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
		}
	}
}
