/*
 * ImageLoader.loadImage calls this from its finally block after each download attempt.
 */
package com.galnorix.lottery.utils;

public interface LoadCallback {
	void onComplete();
}
