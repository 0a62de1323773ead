/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.c;

/** Listener of an API request: the answer's text, or an error. */
public interface i {
	void a(String response);

	void a(com.sina.weibo.sdk.b.c e);
}
