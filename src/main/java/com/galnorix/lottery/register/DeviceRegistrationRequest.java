/*
 * Builds a POST body with command 101 that carries the subscriber id as cellphone and the device
 * id as imei. On reply it stores returnObject.userId through AppPrefs.
 */
package com.galnorix.lottery.register;

import android.text.TextUtils;

import com.galnorix.lottery.network.HttpRequest;
import com.galnorix.lottery.utils.AppPrefs;
import com.galnorix.lottery.utils.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegistrationRequest extends HttpRequest {

	public DeviceRegistrationRequest() {
		JSONObject json = new JSONObject();
		try {
			String cellphone = AppUtils.getSubscriberId();
			// When the subscriber id is empty, a fixed number is sent in its place.
			json.put("cellphone", TextUtils.isEmpty(cellphone) ? "13988888888":cellphone);
			json.put("imei", AppUtils.getDeviceId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cmd = "101";
		setMethod("POST");
		try {
			// Unlike ContentRequest, this places the JSON text in the form body without URL
			// encoding.
			setBody(("cmd=" + cmd + "&rd=" + json.toString()).getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void parseJson(JSONObject json) {
		
		JSONObject returnObject = json.optJSONObject("returnObject");
		if(returnObject!=null){
		      String userId = returnObject.optString("userId");
		      // An absent or empty userId leaves the stored id unchanged.
		      if(!TextUtils.isEmpty(userId))
		          AppPrefs.setUserId(userId);
		}
	}

}
