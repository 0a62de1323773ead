/*
 * Callbacks that HttpTask uses to report a request's outcome and to fetch the HttpRequest it
 * sends.
 */
package com.galnorix.lottery.network;

public interface Communicator {

	void onResult(int resCode, Object result);

	void onError(int status, Object result);

	void onFailure(int status, Object result);

	HttpRequest getRequest();

	boolean onParsed();

}
