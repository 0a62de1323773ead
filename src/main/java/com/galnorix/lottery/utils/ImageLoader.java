/*
 * Downloads images in the background and posts each decoded Bitmap to its request's Handler.
 * Requests wait in the static queue, guarded by the static lock. Three WorkerThreads take requests
 * from the front and call loadImage, whose onComplete notifies the lock again. getInstance creates
 * the single instance and starts its workers.
 */
package com.galnorix.lottery.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galnorix.lottery.BaseActivity;
import com.galnorix.lottery.network.ConnectionFactory;
import com.galnorix.lottery.network.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Vector;

public class ImageLoader implements LoadCallback {
	/**
	 * Monitor for queue and for the workers' wait/notify; the empty array serves only as an object
	 * to lock on.
	 */
	static int[] lock = new int[0];
	private static ImageLoader instance;
	public static Vector queue = new Vector();
	protected volatile boolean running = false;
	private WorkerThread[] workers;

	public ImageLoader() {
		this.workers = new WorkerThread[3];
		for (int i = 0; i < 3; i++)
			this.workers[i] = new WorkerThread(this);
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
			instance.startWorkers();
		}
		return instance;
	}

	/**
	 * Reads to the end of the stream in 1 KB chunks and closes both streams, so the caller cannot
	 * reuse input afterwards.
	 */
	public static byte[] readStream(InputStream input)
			throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (true) {
			int i = input.read(buffer);
			if (i == -1)
				break;
			output.write(buffer, 0, i);
		}
		output.close();
		input.close();
		return output.toByteArray();
	}

	/**
	 * A new URL is appended at the back. A URL already queued jumps ahead: each entry with that
	 * URL is removed, then this request goes to index 0. Given [A, B, A2], where A2 shares A's
	 * URL, enqueuing C with that URL yields [C, B].
	 */
	public void enqueue(ImageRequest request) {
		synchronized (lock) {
			if (!isQueued(request)) {
				queue.add(request);
			} else {
				for (int i = queue.size() - 1; i >= 0; i--)
					if (request.url.equals(((ImageRequest) queue.elementAt(i)).url))
						queue.removeElementAt(i);
				queue.insertElementAt(request, 0);
			}
			lock.notifyAll();
		}
	}

	/**
	 * Replies via request.handler with what 0 and the Bitmap as obj on success. It sends what -1
	 * with null on a non-200 response, on a failed decode, on any thrown error, or when the URL is
	 * empty.
	 */
	public void loadImage(ImageRequest request,
			LoadCallback callback) {
		HttpURLConnection con = null;
		InputStream input = null;
		Handler handler = request.handler;
		if (!TextUtils.isEmpty(request.url)) {
			try {
				con = new ConnectionFactory(BaseActivity.appContext).openConnection(
						request.url, new HttpRequest());
				Bitmap bitmap = null;
				if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
					input = con.getInputStream();
					try {
						byte[] data = readStream(input);
						if (data != null) {
							bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						}
					} catch (OutOfMemoryError e) {
						bitmap = null;
						System.gc();
					}
				}

				if (bitmap != null) {
					Message message = handler
							.obtainMessage(0, 0, 0, bitmap);
					message.sendToTarget();
				} else {
					//如果没有下载到图片，发送一个-1的消息
					handler.obtainMessage(-1, 0, 0, null).sendToTarget();
				}
			} catch (Throwable e) {
				handler.obtainMessage(-1, 0, 0, null).sendToTarget();
			} finally {
				// Runs after both success and failure to wake waiting workers, but is not reached
				// for an empty URL.
				callback.onComplete();
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}

				if (con != null)
					con.disconnect();
			}
		}else{
			handler.obtainMessage(-1, 0, 0, null).sendToTarget();
		}
	}

	public void startWorkers() {
		if (this.running)
			throw new IllegalStateException(
					"Communicator already in using or disposed!");
		this.running = true;
		for (int i = 0; i < 3; i++){
			this.workers[i].start();
		}
	}

	/**
	 * Entries with a null URL never match; the caller must hold lock, as enqueue does.
	 */
	public boolean isQueued(ImageRequest request) {
		boolean queued = false;
		for (int i = 0;; i++) {
			if (i >= queue.size())
				return queued;
			ImageRequest queuedRequest = (ImageRequest) queue.elementAt(i);
			if ((queuedRequest.url == null)
					|| (request.url == null)) {
				continue;
			}
			if (queuedRequest.url.equals(request.url)) {
				queued = true;
				break;
			}
		}
		return queued;
	}

	@Override
	public void onComplete() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}
}
