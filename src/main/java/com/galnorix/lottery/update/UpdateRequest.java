/*
 * Builds the version-check request and reads its reply: the constructor packs the version into
 * JSON sent as the rd parameter with command 110, and parseJson copies downLoadUrl and ifUpgrade
 * out of returnObject.
 */
package com.galnorix.lottery.update;

import org.json.JSONException;
import org.json.JSONObject;

import com.galnorix.lottery.network.HttpRequest;

/********************************************
 * @Description:软件升级网络请求
 ********************************************/
public class UpdateRequest extends HttpRequest {

	//应用下载链接
	public String downloadUrl = "";
	
	//是否升级
	public int upgradeFlag = 0;
	
	public UpdateRequest(String version) {
		JSONObject postData = new JSONObject();
		try {			
			postData.put("version", version);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		cmd = "110";
		// Example: version "2.3" yields the query cmd=110&rd={"version":"2.3"}.
		query = "cmd=" + this.cmd + "&rd=" + postData.toString();
	}
	
	@Override
	protected void parseJson(JSONObject json) {
		JSONObject object = json.optJSONObject("returnObject");
		// A missing returnObject leaves the defaults "" and 0, and absent keys inside it also
		// yield "" and 0 through the opt getters.
		if(object != null){
			//获取下载链接
			downloadUrl = object.optString("downLoadUrl");
			upgradeFlag = object.optInt("ifUpgrade");
		}
	}
}
