/*
 * Communicator for the version check: it gives BaseCommunicator an UpdateRequest built from the
 * version and keeps showDialog as a public field that this class only stores.
 */
package com.galnorix.lottery.update;

import android.app.Activity;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

/********************************************
 * @Description:软件更新IO处理任务
 ********************************************/
public class UpdateTask extends BaseCommunicator {
	
	//是否显示"已经是最新版本"提示框
	public boolean showDialog = false;

	public UpdateTask(Activity activity, CommunicatorListener listener, String version, boolean showDialog) {
		super(activity, listener);
		this.setRequest(new UpdateRequest(version));
		this.showDialog = showDialog;
	}
}
