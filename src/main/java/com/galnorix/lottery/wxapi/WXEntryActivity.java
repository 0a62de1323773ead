/*
 * Receives results delivered by intent: onCreate and onNewIntent each pass the current intent to
 * api.a, with this activity as the f handler. The a(b) callback turns the response code into a
 * long toast and then closes the activity, while incoming requests take no action.
 */
package com.galnorix.lottery.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galnorix.lottery.R;
import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.n;

public class WXEntryActivity extends Activity implements f {

    private e api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx);

        api = n.a(this, "YOUR_WECHAT_APP_ID", false);
        api.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest delivery.
		setIntent(intent);
        api.a(intent, this);
	}

	@Override
	public void a(com.tencent.mm.sdk.openapi.a req) {
        switch (req.a()) {
        default:
            break;
        }
	}

	@Override
	public void a(b resp) {

		int result = 0;

		switch (resp.a) {
		case 0:
			result = R.string.errcode_success;
			break;
		case -2:
			result = R.string.errcode_cancel;
			break;
		case -4:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();
	}
}
