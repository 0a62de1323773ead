/*
 * Base for the app's Robolectric tests. Before each test it starts a fresh LotteryServer, points
 * the app at it through a system property, and resets the app's statics. It also supplies helpers
 * that drive the main looper while requests run on their own threads, plus helpers that find
 * dialogs and collect visible text.
 */
package com.galnorix.lottery;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnorix.lottery.network.RequestQueue;
import com.galnorix.lottery.utils.AppPrefs;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import lotteryserver.LotteryServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the server's stand-in for each test and points the app at it, as the README's start does. */
public abstract class LotteryTestBase {
	/**
	 * A new server for every test, so no server data carries over between tests.
	 */
	protected LotteryServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		// The data directory is relative to the working directory.
		server = new LotteryServer(new File("stubs/server/data"));
		server.start();
		// The app reads lottery.server to find its server.
		System.setProperty("lottery.server", server.base());
		app = RuntimeEnvironment.getApplication();
		// granted at install, as a manifest that targets SDK 22 has it
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		BaseActivity.appContext = app;
		// statics of the app outlive a test's activities
		BaseActivity.exitRequested = false;
		// A count left from a previous test would be wrong for a fresh queue.
		RequestQueue.getInstance().runningCount = 0;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The app's start, through to a registered user and the notice. */
	protected LoadingActivity startApp() throws InterruptedException {
		// The wait is done only when loading has finished, the server has given a user id, and a
		// notice version has been stored.
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// through registration and the notice, whose version is stored once it was shown
		await(() -> activity.loaded && !AppPrefs.getUserId().isEmpty()
				&& AppPrefs.getNoticeVer() != -1);
		return activity;
	}

	/** Adds an invoice to the user's list through the list screen. */
	protected static void addInvoice(String code, String number) throws InterruptedException {
		// Goes through the real add path, so the server and the list both change.
		RecordActivity list = Robolectric.buildActivity(RecordActivity.class).setup().get();
		// The progress dialog going away marks the end of the first list load.
		await(() -> list.progressDialog == null);
		// The row count is taken before adding, so the wait below can look for exactly one more
		// row.
		int rows = list.adapter.getCount();
		((TextView) list.findViewById(R.id.fapiao_1)).setText(code);
		((TextView) list.findViewById(R.id.fapiao_2)).setText(number);
		list.findViewById(R.id.record_add).performClick();
		await(() -> list.adapter.getCount() == rows + 1);
	}

	/** Runs the main looper until the condition holds, while requests run on their threads. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// 15 seconds at most; after that the test fails.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Idling first delivers the results that the request threads posted, then the
			// condition is checked, and the sleep gives those threads time.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** The newest dialog, once it is showing and is not a progress dialog. */
	protected static Dialog awaitDialog() throws InterruptedException {
		await(() -> {
			// Progress dialogs are skipped, so a loading spinner is never taken as the answer.
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && !(d instanceof ProgressDialog);
		});
		return ShadowDialog.getLatestDialog();
	}

	/** The newest dialog that the activity showed. */
	protected static AlertDialog dialogOf(Activity activity) {
		// Searched from newest to oldest. The cast requires the match to be an AlertDialog, and
		// null means the activity showed none.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).getOwnerActivity() == activity)
				return (AlertDialog) shown.get(i);
		}
		return null;
	}

	/** Clicks a dialog's button; the dialog hands the click on through the main looper. */
	protected static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Without this idle, the listener behind the button would not yet have run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Every text the view shows, one after another. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// INVISIBLE or GONE views return nothing, and neither does anything under them.
		if (view.getVisibility() != View.VISIBLE)
			return "";
		// Buttons and EditTexts are TextViews too, so their text is included.
		if (view instanceof TextView)
			out.append(((TextView) view).getText()).append('\n');
		// Children are visited depth-first in layout order, one line per text.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	protected static String texts(Dialog dialog) {
		return texts(dialog.getWindow().getDecorView());
	}
}
