/*
 * Stand-in for the WeChat SDK, which no registry serves: only the members this app calls.
 * Requests go to the WeChat app (package com.tencent.mm) as Intents; answers come back as Intent extras.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** Factory of the API object. */
public class n {
	public static e a(Context context, String appId) {
		return new e(context, appId);
	}

	/**
	 * checkSignature is ignored in this stub, which builds the same object as the two-argument
	 * factory, unlike the WeChat SDK, which uses it to decide whether the WeChat app's signature
	 * is checked.
	 */
	public static e a(Context context, String appId, boolean checkSignature) {
		return new e(context, appId);
	}
}
