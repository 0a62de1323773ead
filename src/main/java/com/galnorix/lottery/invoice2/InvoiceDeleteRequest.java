/*
 * Builds the delete request once, in the constructor, by setting the inherited cmd and query
 * fields.
 */
package com.galnorix.lottery.invoice2;

import com.galnorix.lottery.network.HttpRequest;
import com.galnorix.lottery.utils.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceDeleteRequest extends HttpRequest {

	
	/**
	 * Query is cmd 108 with rd holding invoiceId and userId; a failed put drops that key but still
	 * builds the query.
	 */
	public InvoiceDeleteRequest(String id) {
		JSONObject rd = new JSONObject();
		try {
			rd.put("invoiceId", id);
			// userId comes from AppPrefs at construction time.
			rd.put("userId", AppPrefs.getUserId());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cmd = "108";
		// The query is complete at this point; nothing else on the request is set.
		this.query = "cmd="+this.cmd + "&rd="+rd.toString();
	}

	@Override
	protected void parseJson(JSONObject response) {
		response.optJSONObject("returnObject");
	}

}
