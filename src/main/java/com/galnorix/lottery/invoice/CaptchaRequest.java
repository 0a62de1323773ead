/*
 * Asks the server for a captcha with command 103 and keeps the returned image string and cookies,
 * which stay empty without a returnObject.
 */
package com.galnorix.lottery.invoice;

import com.galnorix.lottery.network.HttpRequest;

import org.json.JSONObject;

public class CaptchaRequest extends HttpRequest {

	public String captchaImage = "";
	public String cookies = "";

	public CaptchaRequest() {
		super();
		query = "cmd=103";
	}

	@Override
	protected void parseJson(JSONObject json) {
		JSONObject object = json.optJSONObject("returnObject");
		if (object != null) {
			captchaImage = object.optString("codeImgStr");
			cookies = object.optString("cookies");
		}
	}
}
