/*
 * Builds the add request once, in the constructor, by filling the cmd and query fields inherited
 * from HttpRequest.
 */
package com.galnorix.lottery.invoice2;

import com.galnorix.lottery.network.HttpRequest;
import com.galnorix.lottery.utils.AppPrefs;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceAddRequest extends HttpRequest {

	/**
	 * Sends cmd 102 with code, number and userId in rd; a failed put drops that key but still
	 * builds the query.
	 */
	public InvoiceAddRequest(String code,String number) {
		// userId is read from AppPrefs when the request is built, not when it is sent.
		JSONObject rd = new JSONObject();
		try {
			rd.put("code", code);
			rd.put("number", number);
			rd.put("userId", AppPrefs.getUserId());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cmd = "102";
		// rd is JSON, so it is URL-encoded to keep its quotes and braces from breaking the
		// key=value query.
		this.query = "cmd="+this.cmd + "&rd="+URLEncoder.encode(rd.toString());
	}

	@Override
	protected void parseJson(JSONObject response) {
		response.optJSONObject("returnObject");
	}

}
