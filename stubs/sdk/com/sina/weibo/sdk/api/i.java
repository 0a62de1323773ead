/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.api;

/** A message of text and picture. */
public class i {
	public TextObject a_3;
	public ImageObject b;
}
