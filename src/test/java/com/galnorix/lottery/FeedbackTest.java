/*
 * Tests for the feedback screen. One test reaches it from the settings menu through the about
 * screen and checks what the server receives; another checks that an empty note is refused; a
 * third checks the remaining-character counter without a registered user.
 */
package com.galnorix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends LotteryTestBase {

	/**
	 * Each step builds the next activity from the intent that the previous one started, because
	 * Robolectric only records the intent and does not launch anything.
	 */
	private FeedBackActivity openFromMenu() throws Exception {
		LoadingActivity loading = startApp();
		shadowOf(loading).clickMenuItem(R.id.action_settings);
		Intent about = shadowOf(loading).getNextStartedActivity();
		AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		// This also checks that the about screen opened and shows its version label.
		assertEquals("Ver 1.0", ((TextView) aboutActivity.findViewById(R.id.about_version)).getText().toString());
		clickFeedbackButton(aboutActivity);
		Intent feedback = shadowOf(aboutActivity).getNextStartedActivity();
		return Robolectric.buildActivity(FeedBackActivity.class, feedback).setup().get();
	}

	/** The about screen's button, which calls onFeedBack from its layout. */
	private static void clickFeedbackButton(AboutActivity about) {
		// Relies on the layout: the feedback button is the last child of the version label's
		// parent.
		android.view.ViewGroup column = (android.view.ViewGroup) about.findViewById(R.id.about_version).getParent();
		column.getChildAt(column.getChildCount() - 1).performClick();
	}

	@Test
	public void noteReachesTheServerFromTheMenu() throws Exception {
		FeedBackActivity activity = openFromMenu();
		((EditText) activity.findViewById(R.id.moreline_edit)).setText("查询很方便");
		// The right title button sends; the wait below is needed because the post runs on a
		// request thread.
		activity.findViewById(R.id.main_title_rbtn).performClick();
		// The activity finishes only after a successful send, so isFinishing serves as the done
		// signal.
		await(activity::isFinishing);
		assertEquals(1, server.feedback.size());
		JSONObject note = server.feedback.get(0);
		assertEquals("查询很方便", note.getString("content"));
		// u1 is the id the server gave at registration in startApp.
		assertEquals("u1", note.getString("user_id"));
		// phone_info is expected to carry Build.MODEL as it is.
		assertEquals(android.os.Build.MODEL, note.getString("phone_info"));
		assertEquals(activity.getString(R.string.str_feedback_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyNoteIsNotSentAndBackCloses() throws Exception {
		FeedBackActivity activity = openFromMenu();
		// With no text, sending shows the tips dialog instead of making a request.
		activity.findViewById(R.id.main_title_rbtn).performClick();
		assertTrue(texts(awaitDialog()).contains(activity.getString(R.string.feedback_tips)));
		assertTrue(server.feedback.isEmpty());
		// The left title button closes the screen and sends nothing.
		activity.findViewById(R.id.main_title_lbtn).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(server.feedback.isEmpty());
	}

	@Test
	public void counterShowsWhatIsLeftAndStopsAtTheLimit() throws Exception {
		// Built directly, without startApp: the counter needs neither a user nor the server.
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		EditText note = activity.findViewById(R.id.moreline_edit);
		TextView count = activity.findViewById(R.id.moreline_count);
		// The limit is 200; five characters leave 195.
		assertEquals("剩余200个字", count.getText().toString());
		note.setText("一二三四五");
		assertEquals("剩余195个字", count.getText().toString());
		// A 250-character string is cut to 200 on entry, which leaves 0.
		note.setText(new String(new char[250]).replace('\0', '字'));
		assertEquals(200, note.getText().length());
		assertEquals("剩余0个字", count.getText().toString());
	}
}
