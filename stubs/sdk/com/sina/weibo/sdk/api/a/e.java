/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.api.a;

/** The Weibo app's answer: b is 0 for success, 1 cancelled, 2 failed. */
public class e {
	public int b;
}
