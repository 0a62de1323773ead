package com.galnorix.lottery.utils;

/**
 * Takes the queue head under the lock but downloads outside it, so the other workers keep going.
 */
public class WorkerThread extends Thread {
	final ImageLoader loader;

	public WorkerThread(ImageLoader paramImageLoader) {
		this.loader = paramImageLoader;
	}

	@Override
	public void run() {
		while (true) {
			if (!this.loader.running)
				return;
			ImageRequest localObject;
			synchronized (ImageLoader.lock) {
				while (true) {
					if (ImageLoader.queue.size() != 0) {
						localObject = (ImageRequest) ImageLoader.queue.firstElement();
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
				// The cancelled check comes after this 100 ms pause, so a request cancelled during
				// it is skipped.
				Thread.sleep(100L);
			} catch (InterruptedException localInterruptedException) {
			}
			if (!((ImageRequest) localObject).cancelled) {
				this.loader.loadImage((ImageRequest) localObject, this.loader);
			}
		}
	}
}
