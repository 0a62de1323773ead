/*
 * Stand-in for the WeChat SDK, which no registry serves: only the members this app calls.
 * Requests go to the WeChat app (package com.tencent.mm) as Intents; answers come back as Intent extras.
 */
package com.tencent.mm.sdk.openapi;

/** A request from WeChat; a() is its type. */
public abstract class a {
	public abstract int a();
}
