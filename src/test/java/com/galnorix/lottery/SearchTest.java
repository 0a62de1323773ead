/*
 * Tests of the search screen against the server's captcha. They cover a win being shown and
 * stored, a loss, a wrong captcha, input checks in order, a database version step, and the
 * grouping of digits in the code field.
 */
package com.galnorix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.galnorix.lottery.data.LotteryDbHelper;
import com.galnorix.lottery.data.LotteryTable;
import com.galnorix.lottery.data.RecordData;
import com.galnorix.lottery.invoice2.InvoiceRecordStore;
import com.galnorix.lottery.utils.DivisionEditText;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends LotteryTestBase {
	private SearchActivity activity;

	@Before
	public void openSearch() throws Exception {
		// A user id set directly, with no registration, so no notice dialog interferes.
		com.galnorix.lottery.utils.AppPrefs.setUserId("u1");
		activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The first captcha image has loaded.
		await(() -> activity.captchaImage.getDrawable() != null);
	}

	private AlertDialog search(String code, String number, String captcha) throws Exception {
		// Clears older dialogs so awaitDialog returns this search's dialog.
		ShadowDialog.reset();
		activity.codeInput.setText(code);
		((EditText) activity.findViewById(R.id.fapiao_2)).setText(number);
		((EditText) activity.findViewById(R.id.yanzhengma)).setText(captcha);
		activity.findViewById(R.id.search).performClick();
		return (AlertDialog) awaitDialog();
	}

	private void awaitNewCaptcha(Drawable old) throws Exception {
		await(() -> activity.captchaImage.getDrawable() != old);
	}

	@Test
	public void winIsShownAndStoredThenALossIsShown() throws Exception {
		// lastCaptcha is the answer to the image currently shown.
		AlertDialog win = search("221021234567", "12345678", server.lastCaptcha());
		String text = texts(win);
		assertTrue(text, text.contains("餐饮服务发票") && text.contains("三等奖") && text.contains("2026年第11期"));
		// RESULT_OK is what lets the list re-mark wins when it gets the result.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		List stored = new InvoiceRecordStore(app, null).loadAll();
		assertEquals(1, stored.size());
		RecordData row = (RecordData) stored.get(0);
		assertEquals("221021234567", row.invoiceCode);
		assertEquals("12345678", row.invoiceNumber);
		assertEquals("三等奖", row.prize);
		assertEquals("100", row.bonus);

		// the captcha was used: tapping the image fetches a new one
		Drawable old = activity.captchaImage.getDrawable();
		activity.captchaImage.performClick();
		awaitNewCaptcha(old);
		old = activity.captchaImage.getDrawable();
		AlertDialog loss = search("221021234567", "11111111", server.lastCaptcha());
		assertTrue(texts(loss).contains("未中奖"));
		// The loss dialog offers sharing on its negative button.
		assertEquals("分享", loss.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// A new captcha comes after the loss without a tap.
		awaitNewCaptcha(old);
		// A loss adds no row.
		assertEquals(1, new InvoiceRecordStore(app, null).loadAll().size());
	}

	@Test
	public void aNewerDatabaseVersionRebuildsTheWinTable() {
		// LotteryTable opens lottery.db first; the helper then reopens it at version 2, and the
		// version must read 2 afterwards.
		new LotteryTable(app);
		SQLiteDatabase db = new LotteryDbHelper(app, "lottery.db", null, 2, "lottery_tab",
				"CREATE TABLE lottery_tab(invoicenumber TEXT PRIMARY KEY)").getWritableDatabase();
		assertEquals(2, db.getVersion());
		db.close();
	}

	@Test
	public void wrongCaptchaGetsAPlainDialogAndANewCaptcha() throws Exception {
		Drawable old = activity.captchaImage.getDrawable();
		AlertDialog dialog = search("221021234567", "12345678", "wrong");
		assertTrue(texts(dialog).contains("验证码输入错误"));
		// The wrong-captcha dialog has no share button.
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		awaitNewCaptcha(old);
		// Nothing is stored for a refused query.
		assertTrue(new InvoiceRecordStore(app, null).loadAll().isEmpty());
	}

	@Test
	public void inputChecksStopTheQueryAtTheFirstFault() throws Exception {
		// Each bad input must stop before the request is made, so the captcha stays the same.
		String captcha = server.lastCaptcha();
		// Checked in this order: empty code, an 11-digit code, empty number, a 7-digit number,
		// empty captcha. Codes of 10 or 12 digits pass.
		assertTrue(texts(search("", "12345678", "1")).contains(activity.getString(R.string.input_tips1)));
		assertTrue(texts(search("22102123456", "12345678", "1")).contains(activity.getString(R.string.input_tips4)));
		assertTrue(texts(search("2210212345", "", "1")).contains(activity.getString(R.string.input_tips2)));
		assertTrue(texts(search("2210212345", "1234567", "1")).contains(activity.getString(R.string.input_tips5)));
		assertTrue(texts(search("2210212345", "12345678", "")).contains(activity.getString(R.string.input_tips3)));
		// no query used the captcha
		assertEquals(captcha, server.lastCaptcha());
	}

	@Test
	public void codeFieldPrefillsAndGroupsDigitsByFour() {
		DivisionEditText code = activity.codeInput;
		// Emptying the field and then moving focus away and back triggers the prefill shown
		// grouped as "2210 2".
		code.setText("");
		code.clearFocus();
		code.requestFocus();
		assertEquals("2210 2", code.getText().toString());

		code.setText("");
		// 13 digits go in one at a time; the 13th is refused. At 12 digits there is no trailing
		// space.
		for (char c : "1234567890123".toCharArray())
			code.getText().append(c);
		// twelve digits at most, a space after each four
		assertEquals("1234 5678 9012", code.getText().toString());
		// getTrimText drops the spaces.
		assertEquals("123456789012", code.getTrimText());

		// a deletion inside regroups what is left
		code.setText("");
		for (char c : "123456789".toCharArray())
			code.getText().append(c);
		// Removes the 3 from "1234 5678 9". The remaining 12456789 regroups as "1245 6789 ", with
		// a space after the full second group.
		code.getText().delete(2, 3);
		assertEquals("1245 6789 ", code.getText().toString());
		// an insertion inside too
		code.getText().insert(1, "7");
		assertEquals("1724 5678 9", code.getText().toString());
	}
}
