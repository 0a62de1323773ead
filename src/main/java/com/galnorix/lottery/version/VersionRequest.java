/*
 * GET request for command 109 with no user data, copying the returnObject fields into info.
 */
package com.galnorix.lottery.version;

import com.galnorix.lottery.network.HttpRequest;

import org.json.JSONObject;

public class VersionRequest extends HttpRequest {
	
   public VersionInfo info = new VersionInfo();

	public VersionRequest() {
		cmd = "109";
		setMethod("GET");
		
		this.query = "cmd="+this.cmd;
	}

	@Override
	protected void parseJson(JSONObject object) {
		JSONObject result = object.optJSONObject("returnObject");
		if(result != null) {
			info.content = result.optString("content");
			info.title = result.optString("title");
			info.url = result.optString("url");
			info.version = result.optInt("version");
			// Only status 1 marks the version available; a missing status reads as 0 and so as
			// unavailable.
			info.available = result.optInt("status") == 1;
		}
	}

}
