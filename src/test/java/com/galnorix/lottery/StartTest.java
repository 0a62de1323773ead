/*
 * Robolectric tests of what a launch of LoadingActivity does. A launch registers a new user or
 * starts the daily check for a known one. It decides from the stored notice version and show flag
 * whether the notice dialog shows, opens a promotion page when the server's notice has a url, and
 * turns an unreachable server into an exit. Tests set AppPrefs and the test server's settings
 * before launching, and because loading finishes later, they wait on its effects with await rather
 * than reading them right after setup. A last test scans the input screens for light typed text.
 */
package com.galnorix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.CheckBox;

import com.galnorix.lottery.service.LotteryService;
import com.galnorix.lottery.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends LotteryTestBase {

	/**
	 * Builds a fresh LoadingActivity through setup each time, so one test can launch several
	 * times.
	 */
	private LoadingActivity launch() {
		return Robolectric.buildActivity(LoadingActivity.class).setup().get();
	}

	@Test
	public void newUserIsRegisteredAndSeesTheNotice() throws Exception {
		LoadingActivity activity = launch();
		// No user id is stored, so the launch must register one, store u1 as the id and show the
		// notice.
		Dialog notice = awaitDialog();
		assertTrue(texts(notice).contains("欢迎使用"));
		assertEquals("u1", AppPrefs.getUserId());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LotteryService.class.getName(), service.getComponent().getClassName());
		// A new user's service start carries no type, unlike the known user's below, where it is
		// 1.
		assertFalse(service.hasExtra("type"));

		((CheckBox) notice.findViewById(R.id.check)).setChecked(true);
		assertFalse(AppPrefs.isShowNotice());

		activity.findViewById(R.id.search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.save).performClick();
		assertEquals(RecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void knownUserStartsTheDailyCheck() throws Exception {
		AppPrefs.setUserId("u7");
		LoadingActivity activity = launch();
		// Loading is asynchronous, so the wait covers both the loaded flag and a queued service.
		// peek leaves the intent queued for the next line.
		await(() -> activity.loaded && shadowOf(app).peekNextStartedService() != null);
		// The default of 0 makes a missing type fail this check.
		assertEquals(1, shadowOf(app).getNextStartedService().getIntExtra("type", 0));
	}

	@Test
	public void noticeVersionAndFlagDecideTheNotice() throws Exception {
		AppPrefs.setUserId("u7");
		// a newer notice version shows it again although it was turned off
		assertTrue(noticeShown(0, false));
		// Showing a newer version also turns the show flag back on.
		assertTrue(AppPrefs.isShowNotice());
		// the same version shows it while it is on
		assertTrue(noticeShown(1, true));
		// -1 stored is never forced: off stays off
		assertFalse(noticeShown(-1, false));
	}

	/**
	 * Sets the stored notice version and flag, launches, and reports whether a notice dialog is up
	 * once the launch has decided. The launch always ends up storing version 1.
	 */
	private boolean noticeShown(int storedVersion, boolean show) throws Exception {
		// Forgets the dialogs of earlier launches, which noticeShowing would otherwise see.
		ShadowDialog.reset();
		AppPrefs.setNoticeVer(storedVersion);
		AppPrefs.setShowNotice(show);
		LoadingActivity activity = launch();
		// the version is stored once the notice was decided on
		await(() -> activity.loaded && AppPrefs.getNoticeVer() == 1 && (storedVersion != 1 || noticeShowing()));
		// The dialog clause in the wait matters only when 1 is stored. With 0 stored, the wait
		// ends when the version turns 1. With 1 stored, the version already equals 1 from the
		// start, so without the clause the wait could end before the decision.
		return noticeShowing();
	}

	private static boolean noticeShowing() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A ProgressDialog, as loading may show, is skipped so that only the notice counts.
		return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
	}

	@Test
	public void noticeWithUrlOpensThePromotion() throws Exception {
		server.settings.setProperty("notice.url", "/promotion.html");
		AppPrefs.setUserId("u7");
		LoadingActivity activity = launch();
		// The promotion start comes after loading, so it is waited for; peek keeps it for the next
		// line.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent promotion = shadowOf(activity).getNextStartedActivity();
		assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
		assertEquals(server.base() + "/promotion.html", promotion.getStringExtra("url"));

		PromotionActivity page = Robolectric.buildActivity(PromotionActivity.class, promotion).setup().get();
		assertEquals(server.base() + "/promotion.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.promotion_web)).getLastLoadedUrl());
		((CheckBox) page.findViewById(R.id.check)).setChecked(true);
		assertFalse(AppPrefs.isShowNotice());
		page.findViewById(R.id.confirm).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void unreachableServerGivesTheNetworkErrorWhichExits() throws Exception {
		// Points the app at a local port where nothing is expected to listen, so its requests
		// fail.
		System.setProperty("lottery.server", "http://127.0.0.1:1");
		LoadingActivity activity = launch();
		// Search needs the server, so it must show the network error dialog and start no screen.
		activity.findViewById(R.id.search).performClick();
		AlertDialog error = (AlertDialog) awaitDialog();
		assertTrue(texts(error).contains(activity.getString(R.string.tips_network_error_2)));
		assertNull(shadowOf(activity).getNextStartedActivity());

		click(error, DialogInterface.BUTTON_POSITIVE);
		// Confirming the error must both finish this activity and set the static exit request.
		assertTrue(activity.isFinishing());
		assertTrue(BaseActivity.exitRequested);
	}

	@Test
	public void typedTextIsDarkOnTheWhiteScreens() throws Exception {
		startApp();
		// Each input screen is built on its own through setup and scanned from its content root.
		// The screen's name labels a failing check.
		for (Class<? extends BaseActivity> screen : java.util.Arrays.asList(SearchActivity.class, RecordActivity.class, FeedBackActivity.class)) {
			View content = Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
			assertEquals(screen.getSimpleName(), 0, lightTextFields(content));
		}
	}

	/** How many edit fields under the view show typed text in a light colour. */
	private static int lightTextFields(View view) {
		int light = 0;
		if (view instanceof EditText) {
			int color = ((EditText) view).getCurrentTextColor();
			// Light means the RGB channels sum to more than 384, half of white's 765. White counts
			// as light and black (0) does not. Grey 128,128,128 sums to exactly 384 and stays
			// dark.
			light += Color.red(color) + Color.green(color) + Color.blue(color) > 384 ? 1 : 0;
		}
		// The ViewGroup test sits in the loop guard, so for a plain view the loop never runs and
		// only its own count is returned.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			light += lightTextFields(((ViewGroup) view).getChildAt(i));
		return light;
	}
}
