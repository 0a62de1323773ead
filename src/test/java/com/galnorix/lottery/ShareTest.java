/*
 * Robolectric tests of the share menu's two targets, WeChat and Weibo, each driven from the
 * LoadingActivity that every test starts. A share picks its target in a choice dialog. WeChat and
 * the Weibo app are reached by intents to their packages, which exist only once a test installs
 * them in the shadow package manager. Weibo without its app goes through SinaAuthActivity and the
 * web authorization dialog e. Answers come back as intents, redirect urls or activity results, and
 * the tests check toasts, finishing and the token kept by SinaTokenStore, which stays kept from
 * one share to the next within a test.
 */
package com.galnorix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galnorix.lottery.sina.SinaAuthActivity;
import com.galnorix.lottery.sina.SinaTokenStore;
import com.galnorix.lottery.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends LotteryTestBase {
	/**
	 * The share text every path must carry unchanged: the WeChat title extra, SinaAuthActivity's
	 * share_txt extra and the Weibo app's message text all must equal it.
	 */
	private static final String TEXT = "\"地税发票随手查\"是通过手机端方便查询地税发票中奖状态的应用软件";
	private LoadingActivity loading;

	@Before
	public void started() throws Exception {
		// Every share starts from this activity's menu, so it is launched before each test.
		loading = startApp();
	}

	/**
	 * Makes the package known to Robolectric's package manager, so getPackageInfo finds it. The
	 * Weibo presence check i.a() reads exactly that, and i.b() returns the versionCode given here.
	 */
	private void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Menu share, then the target: 0 WeChat, 1 Weibo. */
	private void shareFromMenu(int target) {
		// The order matters: the menu item opens the choice dialog, clickOnItem only marks the
		// target, and the positive button then sends the share.
		shadowOf(loading).clickMenuItem(R.id.action_share);
		AlertDialog choice = dialogOf(loading);
		shadowOf(choice).clickOnItem(target);
		click(choice, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void weChatGetsTheMessageWhenInstalled() {
		// No WeChat package is installed yet, so the share must stop at the not-installed toast.
		shareFromMenu(0);
		assertEquals("您还没有安装微信！", ShadowToast.getTextOfLatestToast());

		// Once installed, even with version code 1, the same share must start an activity
		// addressed to the WeChat package, with the text and a non-empty thumbnail in its extras.
		install("com.tencent.mm", 1);
		shareFromMenu(0);
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals(TEXT, sent.getStringExtra("_wxobject_title"));
		assertTrue(sent.getByteArrayExtra("_wxobject_thumbdata").length > 0);
	}

	@Test
	public void weChatAnswersAreToasted() {
		// Pairs of a WeChat error code and the string expected in the toast. 7 is a code with no
		// message of its own, which must fall back to errcode_unknown.
		int[][] answers = { { 0, R.string.errcode_success }, { -2, R.string.errcode_cancel }, { -4, R.string.errcode_deny }, { 7, R.string.errcode_unknown } };
		for (int[] answer : answers) {
			Intent intent = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", answer[0]);
			// Each answer gets its own activity built through setup, which must toast the matching
			// string and finish itself straight away.
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
			assertEquals(app.getString(answer[1]), ShadowToast.getTextOfLatestToast());
			assertTrue(entry.isFinishing());
		}
	}

	/**
	 * Depth-first search of a view tree for the first WebView in child order, giving null when
	 * there is none. It reaches the authorization dialog's page through the dialog's decor view.
	 */
	private static WebView webView(View view) {
		if (view instanceof WebView)
			return (WebView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = webView(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Shares to Weibo and builds SinaAuthActivity from the intent the menu started, after checking
	 * that it carries the share text. setup runs the activity through create and resume, where it
	 * either signs on or uploads.
	 */
	private SinaAuthActivity weiboFromMenu() {
		shareFromMenu(1);
		Intent intent = shadowOf(loading).getNextStartedActivity();
		assertEquals(TEXT, intent.getStringExtra("share_txt"));
		return Robolectric.buildActivity(SinaAuthActivity.class, intent).setup().get();
	}

	@Test
	public void weiboWithoutItsAppAuthorizesOnTheWebThenUploads() {
		SinaAuthActivity activity = weiboFromMenu();
		// No Weibo package is installed, so sign-on must show the web authorization dialog e
		// rather than start the Weibo app.
		Dialog authorization = ShadowDialog.getLatestDialog();
		assertTrue(authorization instanceof com.sina.weibo.sdk.a.e);
		WebView web = webView(authorization.getWindow().getDecorView());
		// The page loaded is b.d()'s authorization url, which always carries redirect_uri.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("redirect_uri="));

		// The dialog's client g takes the answer when a page starts whose url begins with the
		// configured redirect url. The match is by prefix, so this address works only while the
		// app's redirect url is a prefix of it.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.redirect.example/?access_token=T1&expires_in=3600&uid=42", null);
		assertTrue(SinaTokenStore.loadToken(app).a());
		assertEquals("T1", SinaTokenStore.loadToken(app).c());
		assertEquals("42", SinaTokenStore.loadToken(app).b());
		assertFalse(authorization.isShowing());
		assertTrue(activity.isFinishing());
		// The upload right after sign-in is expected to fail with this error toast, which shows
		// that an upload was tried once the token was kept.
		assertEquals("error_code: 10001, error: weibo server unreachable", ShadowToast.getTextOfLatestToast());

		// the kept token uploads at once
		ShadowDialog.reset();
		SinaAuthActivity again = weiboFromMenu();
		// With the token kept from the first share, the new activity uploads and finishes without
		// any sign-on dialog.
		assertTrue(again.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog() instanceof com.sina.weibo.sdk.a.e);
	}

	@Test
	public void cancelledOrRefusedAuthorizationFinishes() {
		SinaAuthActivity activity = weiboFromMenu();
		// Back on the authorization dialog counts as a cancel, which must toast and finish the
		// activity.
		ShadowDialog.getLatestDialog().onBackPressed();
		assertEquals(app.getString(R.string.weibosdk_demo_toast_auth_canceled), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		// A fresh activity is needed because the first one finished. This time its dialog's page
		// gets a redirect carrying error parameters instead of a token.
		activity = weiboFromMenu();
		WebView web = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.redirect.example/?error=access_denied&error_code=21330&error_description=denied", null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Auth exception"));
		assertTrue(activity.isFinishing());
		// A refused sign-on must leave no valid token behind.
		assertFalse(SinaTokenStore.loadToken(app).a());
	}

	@Test
	public void weiboAppGetsTextAndImageAndAnswers() {
		// With the package installed, the Weibo app is reported present with this version code, so
		// the share goes straight to the app without sign-on.
		install("com.sina.weibo", 10351);
		shareFromMenu(1);
		Intent intent = shadowOf(loading).getNextStartedActivity();
		ActivityController<SinaAuthActivity> controller = Robolectric.buildActivity(SinaAuthActivity.class, intent).setup();
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.sina.weibo", sent.getPackage());
		assertEquals(TEXT, sent.getStringExtra("_weibo_message_text"));
		assertTrue(sent.getByteArrayExtra("_weibo_message_image").length > 0);

		// newIntent stands in for the Weibo app's answer. Error code 0 must toast success and
		// finish.
		controller.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
		assertEquals(app.getString(R.string.weibosdk_demo_toast_share_success), ShadowToast.getTextOfLatestToast());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void weiboAppFailureSignsOnThroughTheAppThenUploads() {
		install("com.sina.weibo", 10351);
		shareFromMenu(1);
		ActivityController<SinaAuthActivity> controller = Robolectric.buildActivity(SinaAuthActivity.class, shadowOf(loading).getNextStartedActivity()).setup();
		SinaAuthActivity activity = controller.get();
		// Error code 2 does not end the share: the activity stays open and turns to sign-on
		// through the Weibo app.
		controller.newIntent(new Intent().putExtra("_weibo_resp_errcode", 2));
		assertFalse(activity.isFinishing());
		// Because the package is installed, sign-on goes out for a result with the Weibo app's SSO
		// action.
		Intent signOn = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.sina.weibo.action.SSO", signOn.getAction());

		// An OK result with no error extra takes the sign-on handler's values path. The token and
		// uid are kept and the upload follows, which finishes the activity.
		shadowOf(activity).receiveResult(signOn, Activity.RESULT_OK, new Intent().putExtra("access_token", "T2").putExtra("expires_in", "3600").putExtra("uid", "7"));
		assertEquals("T2", SinaTokenStore.loadToken(app).c());
		assertTrue(activity.isFinishing());
	}
}
