/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.api.a;

/** Request to share a text and picture message: a the transaction, b the message. */
public class l {
	public String a;
	public com.sina.weibo.sdk.api.i b;
}
