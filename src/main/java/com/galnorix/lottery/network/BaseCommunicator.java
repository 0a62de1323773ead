/*
 * Wraps one HttpRequest with the caller's CommunicatorListener and passes the HttpTask callbacks
 * on to it. In onResult, resCode 1111 goes to listener.onFailure and any other value goes to
 * onSuccess. onError passes the server status to onStatus, and onFailure reports status -200. A
 * request is sent either at once with runTask or through enqueue, which stores the progress
 * settings and hands the object to RequestQueue; the queue later calls executeTask on the
 * activity's UI thread. setRequest must be called before either path, because HttpTask reads
 * getRequest in its constructor.
 */
package com.galnorix.lottery.network;

import android.app.Activity;
import android.content.Context;

import com.galnorix.lottery.BaseActivity;

public class BaseCommunicator implements Communicator {

	/**
	 * Shared by all instances, and each constructor pre-increments it, so the first communicator
	 * gets id 101.
	 */
	private static volatile int idCounter = 100;

	private int requestId = 0;

	protected CommunicatorListener listener;

	private boolean showProgress;
	private String progressMessage;

	private Activity activity;

	private HttpRequest request;

	protected Context context;

	public BaseCommunicator(Activity context, CommunicatorListener l) {
		this.activity = context;
		this.context = context;
		this.listener = l;
		requestId = ++idCounter;
	}

	/**
	 * Leaves activity null. RequestQueue and executeTask both use the activity, so an instance
	 * built this way fits runTask.
	 */
	public BaseCommunicator(Context context, CommunicatorListener l) {
		this.context = context;
		this.listener = l;
		requestId = ++idCounter;
	}

	@Override
	public HttpRequest getRequest() {
		return request;
	}

	@Override
	public void onResult(int resCode, Object result) {
	    if(resCode == 1111){
	        listener.onFailure(this);
	    }else{
	        listener.onSuccess(this);
	    }
	}

	public void runTask(Context context) {
		this.context = context;
		HttpTask httpTask = new HttpTask(context, this);
		httpTask.execute();
	}

	public void enqueue(boolean showProgress, String progressMessage) {
		this.showProgress = showProgress;
		this.progressMessage = progressMessage;
		RequestQueue.getInstance().enqueue(this);
	}

	public void setRequest(HttpRequest request) {
		this.request = request;
	}

	/**
	 * 这里默认回调onStatus中
	 */
	@Override
	public void onError(int status, Object result) {
		listener.onStatus(this, status);
	}

	@Override
	public boolean onParsed() {
		return false;
	}

	public void executeTask() {
		HttpTask httpTask = new HttpTask(context, this);
		// The cast needs the activity to be a BaseActivity, and the task is handed to showProgress
		// along with the message.
		if (showProgress) {
			((BaseActivity) activity).showProgress(progressMessage, httpTask);
		}
		httpTask.execute();
	}

	@Override
	public void onFailure(int status, Object result) {
		// -200 is the status reported both for transport errors and for HTTP replies other than
		// 200.
		listener.onStatus(this, -200);
	}

	public Activity getActivity() {
		return activity;
	}

	public int getRequestId() {
		return requestId;
	}

	public boolean isProgressShown() {
		return showProgress;
	}

}
