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

/**
 * Three workers share one queue; results go to each request's Handler, what 0 with the Bitmap as
 * obj, what -1 when no image was loaded.
 */
public class ImageLoader implements LoadCallback {
	/**
	 * Monitor for the queue; workers wait on it, so every queue change must notify under it.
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

	/**
	 * Not synchronized; the first call also starts the workers.
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
			instance.startWorkers();
		}
		return instance;
	}

	public static byte[] readStream(InputStream paramInputStream)
			throws IOException {
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		byte[] arrayOfByte = new byte[1024];
		while (true) {
			int i = paramInputStream.read(arrayOfByte);
			if (i == -1)
				break;
			localByteArrayOutputStream.write(arrayOfByte, 0, i);
		}
		localByteArrayOutputStream.close();
		paramInputStream.close();
		return localByteArrayOutputStream.toByteArray();
	}

	/**
	 * A request already in the queue moves to the front instead of being added twice.
	 */
	public void enqueue(ImageRequest paramImageRequest) {
		synchronized (lock) {
			if (!isQueued(paramImageRequest)) {
				queue.add(paramImageRequest);
			} else {
				for (int i = queue.size() - 1; i >= 0; i--)
					if (paramImageRequest.url.equals(((ImageRequest) queue.elementAt(i)).url))
						queue.removeElementAt(i);
				queue.insertElementAt(paramImageRequest, 0);
			}
			lock.notifyAll();
		}
	}

	/**
	 * Runs on a worker thread; non-200 responses, decode failures, OutOfMemoryError and exceptions
	 * all send -1.
	 */
	public void loadImage(ImageRequest paramImageRequest,
			LoadCallback paramLoadCallback) {
		HttpURLConnection con = null;
		Object localObject1 = null;
		Object localObject2 = paramImageRequest.handler;
		Object localObject3 = paramImageRequest.url;
		if (!TextUtils.isEmpty(paramImageRequest.url)) {
			try {
				con = new ConnectionFactory(BaseActivity.appContext).openConnection(
						paramImageRequest.url, new HttpRequest());
				Bitmap localObject4 = null;
				if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
					localObject3 = con.getInputStream();
					localObject1 = localObject3;
					try {
						byte[] data = readStream((InputStream) localObject3);
						if (data != null) {
							localObject4 = BitmapFactory.decodeByteArray(data, 0, data.length);
						}
					} catch (OutOfMemoryError localOutOfMemoryError) {
						localObject4 = null;
						System.gc();
					}
				}

				if (localObject4 != null) {
					Message localMessage = ((Handler) localObject2)
							.obtainMessage(0, 0, 0, localObject4);
					localMessage.sendToTarget();
				} else {
					//如果没有下载到图片，发送一个-1的消息
					((Handler) localObject2).obtainMessage(-1, 0, 0, null).sendToTarget();
				}
			} catch (Throwable localThrowable) {
				((Handler) localObject2).obtainMessage(-1, 0, 0, null).sendToTarget();
			} finally {
				// onComplete runs before the stream and connection close; here it only wakes
				// waiting workers.
				paramLoadCallback.onComplete();
				if (localObject1 != null) {
					try {
						((InputStream) localObject1).close();
					} catch (IOException localIOException9) {
					}
				}

				if (con != null)
					con.disconnect();
			}
		}else{
			((Handler) localObject2).obtainMessage(-1, 0, 0, null).sendToTarget();
		}
	}

	/**
	 * Works once per instance; running is never reset, so a second call throws.
	 */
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
	 * Called under lock from enqueue; requests with a null URL never match.
	 */
	public boolean isQueued(ImageRequest paramImageRequest) {
		boolean bool = false;
		for (int i = 0;; i++) {
			if (i >= queue.size())
				return bool;
			ImageRequest localRequestEntity = (ImageRequest) queue.elementAt(i);
			if ((localRequestEntity.url == null)
					|| (paramImageRequest.url == null)) {
				continue;
			}
			if (localRequestEntity.url.equals(paramImageRequest.url)) {
				bool = true;
				break;
			}
		}
		return bool;
	}

	@Override
	public void onComplete() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}
}
