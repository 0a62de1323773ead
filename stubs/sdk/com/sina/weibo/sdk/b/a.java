/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.b;

/** An authorization error that the server named. */
public class a extends c {
	private final String errorCode;
	private final String error;

	public a(String errorCode, String error, String description) {
		super(description);
		this.errorCode = errorCode;
		this.error = error;
	}

	@Override
	public String getMessage() {
		return error + " (" + errorCode + "): " + super.getMessage();
	}
}
