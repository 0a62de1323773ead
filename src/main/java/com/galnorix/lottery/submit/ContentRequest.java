/*
 * POSTs command 112 with the user id, content and phone info as one JSON object, URL-encoded into
 * the rd form field. No reply fields of its own are read, so only the base resCode and resDesc are
 * kept.
 */
package com.galnorix.lottery.submit;

import com.galnorix.lottery.network.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentRequest extends HttpRequest {

	public ContentRequest(String userId,String content,String phoneInfo) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", userId);
			json.put("content", content);
			json.put("phone_info", phoneInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cmd = "112";
		setMethod("POST");
		try {
			// URL encoding stops characters such as & or = in the content from breaking the form
			// fields.
			setBody(("cmd=" + cmd + "&rd=" + URLEncoder.encode(json.toString(), "utf-8")).getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void parseJson(JSONObject json) {
		
	}

}
