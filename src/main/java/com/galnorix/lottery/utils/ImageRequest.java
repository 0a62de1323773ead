/*
 * One image download: its URL, the Handler that gets the result, and a flag that workers check
 * before loading.
 */
package com.galnorix.lottery.utils;

import android.os.Handler;

public class ImageRequest {
	
	public Handler handler;
	
	public String url;
	
	public boolean cancelled = false;

	public ImageRequest(){
		
	}
	
	public ImageRequest(String aUrl, Handler aHandler){
		url = aUrl;
		handler = aHandler;
	}
	
}
