/*
 * Pairs a ContentRequest, built from the user id, content and phone info, with an activity and a
 * listener. It can then be sent through runTask or enqueue with the standard BaseCommunicator
 * callbacks.
 */
package com.galnorix.lottery.submit;

import android.app.Activity;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

public class ContentSubmitter extends BaseCommunicator {

	public ContentSubmitter(Activity context, CommunicatorListener listener,String userId,String content,String phoneInfo) {
		super(context, listener);
		setRequest(new ContentRequest(userId,content,phoneInfo));
	}

}
