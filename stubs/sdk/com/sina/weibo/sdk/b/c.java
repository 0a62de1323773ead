/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.b;

/** An error of the SDK. */
public class c extends RuntimeException {
	public c(String message) {
		super(message);
	}
}
