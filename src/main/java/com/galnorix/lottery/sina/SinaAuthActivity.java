/*
 * Picks one of two Weibo sharing paths at creation. On the wbApi request path the reply comes back
 * through a(e). On the direct upload path the reply comes back through ShareCallback.
 * authorizeAndUpload loads accessToken from SinaTokenStore and AuthCallback replaces it, and
 * uploadShareImage needs it set. Each reply path except code 2 in a(e) ends by finishing the
 * activity.
 */
package com.galnorix.lottery.sina;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Toast;

import com.galnorix.lottery.BaseActivity;
import com.galnorix.lottery.R;
import com.sina.weibo.sdk.dialog.a_2;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.h;
import com.sina.weibo.sdk.api.a.j;
import com.sina.weibo.sdk.api.a.l;
import com.sina.weibo.sdk.api.a.r;

/**
 * Shares share_txt to Weibo through wbApi. If that path is unavailable or reports failure, it
 * falls back to authorizeAndUpload, which authorizes if needed and uploads directly.
 */
public class SinaAuthActivity extends BaseActivity implements h {

	private com.sina.weibo.sdk.api.a.i wbApi;
	private String shareText = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		// getStringExtra gives null when share_txt is missing, which replaces the empty default on
		// both share paths.
		shareText = getIntent().getStringExtra("share_txt");
		wbApi = r.a(this, "YOUR_WEIBO_APP_KEY");
		boolean login = wbApi.a();
		int result = wbApi.b();
		// If login is false or result is -1, sharing goes through the authorizeAndUpload path
		// instead.
		if (!login || result == -1)
			authorizeAndUpload();
		else {
			wbApi.c();
			// The launch intent goes to wbApi only when the activity is recreated from saved
			// state; later intents reach it through onNewIntent.
			if (savedInstanceState != null)
				wbApi.a(getIntent(), this);
			if (result >= 10351) // 判断当前版本微博的版本号，若不低于10351，则使用多图分享
				shareWithImage();
			else
				shareTextOnly();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		wbApi.a(intent, this);
	}

	private com.sina.weibo.sdk.a.b weiboAuth;

	/**
	 * Shared with AuthCallback, which replaces it after authorization; uploadShareImage reads it,
	 * so it must be set first.
	 */
	a_2 accessToken;
	private com.sina.weibo.sdk.a.a.a ssoHandler;
	private com.sina.weibo.sdk.d.b shareHandler;
	/**
	 * Created with the activity, so every upload reports to the same ShareCallback.
	 */
	private com.sina.weibo.sdk.c.i shareListener = new ShareCallback(this);

	/**
	 * Each call builds a fresh weiboAuth and reloads the stored token, which loadToken never
	 * returns as null for a non-null context. When a() is false, a new ssoHandler runs the
	 * authorization and AuthCallback continues with the upload; otherwise the upload starts at
	 * once.
	 */
	private void authorizeAndUpload() {
		weiboAuth = new com.sina.weibo.sdk.a.b(this, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example/", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		accessToken = SinaTokenStore.loadToken(this);
		if (!accessToken.a()) {
			ssoHandler = new com.sina.weibo.sdk.a.a.a(this, weiboAuth);
			ssoHandler.a(new AuthCallback(this));
		} else
			uploadShareImage();
	}

	/**
	 * The activity finishes before the toast, except on code 2, which retries through
	 * authorizeAndUpload and waits for its outcome.
	 */
	@Override
	public void a(e response) {
		if (response.b != 2)
			finish();
		// Codes other than 0, 1 and 2 finish the activity with no toast.
		switch (response.b) {
		case 0:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_failed) + "，正在尝试其他方式分享...", Toast.LENGTH_LONG).show();
			authorizeAndUpload();
			break;
		}
	}

	private void shareWithImage() {
		com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i(); // 初始化微博的分享消息
		weiboMessage.a_3 = buildTextObject(); // 设置分享文本
		weiboMessage.b = buildImageObject(); // 设置图片对象
		// 生成多消息分享请求
		l multiRequest = new l();
		// 用当前时间标识一个请求
		multiRequest.a = String.valueOf(System.currentTimeMillis());
		multiRequest.b = weiboMessage;
		wbApi.a(multiRequest);
	}

	/**
	 * 仅分享文本
	 */

	private void shareTextOnly() {
		com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h(); // 初始化微博的分享消息
		weiboMessage.a_3 = buildTextObject(); // 设置分享文本

		// 生成分享请求
		j request = new j();
		// 用当前时间标识一个请求
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;

		wbApi.a(request);
	}

	/**
	 * 分享时调用，构建分享的文本消息
	 */
	private TextObject buildTextObject() {
		TextObject textObject = new TextObject();
		// 设置分享的内容
		textObject.g = getShareText();
		return textObject;
	}

	/**
	 * 获取需要分享的文本内容。
	 */
	private String getShareText() {
		return shareText;
	}

	/**
	 * 分享时调用，构建分享的图片消息
	 */
	private ImageObject buildImageObject() {
		ImageObject imageObject = new ImageObject();
		imageObject.a(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
		return imageObject;
	}

	final void uploadShareImage() {
		shareHandler = new com.sina.weibo.sdk.d.b(accessToken);
		// The launcher drawable must be a BitmapDrawable, or this cast throws ClassCastException
		// before the upload starts.
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();
		shareHandler.a(shareText, bitmap, null, null, shareListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only once authorizeAndUpload has created ssoHandler, so none are
		// forwarded on the wbApi path.
		if (ssoHandler != null)
			ssoHandler.a(requestCode, resultCode, data);
	}
}
