/*
 * Stand-in for the WeChat SDK, which no registry serves: only the members this app calls.
 * Requests go to the WeChat app (package com.tencent.mm) as Intents; answers come back as Intent extras.
 */
package com.tencent.mm.sdk.openapi;

/** WeChat's answer; a is its error code (0 success, -2 cancelled, -4 denied). */
public class b {
	public int a;
}
