/*
 * A Runnable that RequestQueue posts to an activity's UI thread, so the queued communicator starts
 * its HttpTask there.
 */
package com.galnorix.lottery.network;

class RequestStarter implements Runnable {

    final RequestQueue owner;

    private final BaseCommunicator request;

    RequestStarter(RequestQueue owner, BaseCommunicator request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        request.executeTask();
    }
}
