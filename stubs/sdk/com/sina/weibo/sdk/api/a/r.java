/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.api.a;

import android.content.Context;

/** Factory of the API object. */
public class r {
	public static i a(Context context, String appKey) {
		return new i(context, appKey);
	}
}
