/*
 * A single worker thread that throttles queued BaseCommunicators. enqueue adds a job and wakes the
 * thread. run takes the oldest job when a slot is free and posts its executeTask to that job's
 * activity UI thread. notifyQueue, called by HttpTask when a request finishes, lowers the running
 * count. All three share the lock object and the queue.
 */
package com.galnorix.lottery.network;

import java.util.Vector;

public class RequestQueue extends Thread {

    private Vector queue;

    /**
     * A zero-length array used only as the monitor for wait and notifyAll.
     */
    private int[] lock = new int[0];

    public int runningCount = 0;

    private static RequestQueue instance = null;

    /**
     * Creates and starts the worker on the first call; later calls return the same thread.
     */
    public static RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
            instance.start();
        }
        return instance;
    }

    public RequestQueue() {
        queue = new Vector();
    }

    public void enqueue(BaseCommunicator comm) {
        synchronized (lock) {
            queue.add(comm);

            int count = queue.size();
            // With six jobs, count - 5 is 1 and the loop removes index 0, the oldest job; with
            // five or fewer it removes nothing.
            for (int i = 0; i < count - 5; i++) {
                // only keep 5 jobs
                queue.remove(i);
            }

            lock.notifyAll();
        }
    }

    // a task is done: one fewer runs
    public void notifyQueue() {
        synchronized (lock) {
            runningCount--;
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        while (true) {
            synchronized (lock) {
                // Waits while the queue is empty or more than three requests run. A job therefore
                // starts only when runningCount is at most 3, so at most four run at once.
                while ((queue.size() == 0) || (runningCount > 3)) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ie) {
                    }
                }

                BaseCommunicator first = (BaseCommunicator) queue.firstElement();
                queue.removeElementAt(0);
                runningCount++;
                // The job's activity must be set, and only the Activity constructor of
                // BaseCommunicator sets it.
                first.getActivity().runOnUiThread(new RequestStarter(this, first));
            }

        }
    }
}
