/*
 * Loop run by each of ImageLoader's three threads. It takes the front request under
 * ImageLoader.lock and waits while the queue is empty. After a 100 ms pause it loads the request
 * unless it is cancelled. It returns once running is false, which is checked on each pass and
 * after each wake-up.
 */
package com.galnorix.lottery.utils;

public class WorkerThread extends Thread {
	final ImageLoader loader;

	public WorkerThread(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		while (true) {
			if (!this.loader.running)
				return;
			ImageRequest request;
			synchronized (ImageLoader.lock) {
				while (true) {
					if (ImageLoader.queue.size() != 0) {
						request = (ImageRequest) ImageLoader.queue.firstElement();
						ImageLoader.queue.removeElementAt(0);
						break;
					}
					try {
						ImageLoader.lock.wait();
					} catch (InterruptedException e) {
					}
					if (!this.loader.running)
						return;
				}
			}
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
			}
			if (!request.cancelled) {
				this.loader.loadImage(request, this.loader);
			}
		}
	}
}
