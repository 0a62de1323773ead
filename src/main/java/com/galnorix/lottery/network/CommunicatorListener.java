/*
 * Receives the outcome of a BaseCommunicator: success, a status code, or failure.
 */
package com.galnorix.lottery.network;

public interface CommunicatorListener {

	public void onSuccess(BaseCommunicator communicator);

	public void onStatus(BaseCommunicator communicator, int status);

	public void onFailure(BaseCommunicator communicator);

}
