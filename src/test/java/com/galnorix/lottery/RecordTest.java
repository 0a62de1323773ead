/*
 * Tests of the invoice list screen. A registered user adds, edits and deletes invoices through the
 * server. Wins are saved directly into the local store so that rows get marked, and the tests
 * check row order, the prize dialog, and the search screen handoff with its returned result.
 */
package com.galnorix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.galnorix.lottery.data.LotteryData;
import com.galnorix.lottery.data.RecordData;
import com.galnorix.lottery.invoice2.InvoiceRecordStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class RecordTest extends LotteryTestBase {
	private RecordActivity activity;

	@Before
	public void registered() throws Exception {
		startApp();
	}

	/**
	 * Waits until the list holds the given number of rows and its progress dialog is gone.
	 */
	private RecordActivity open(int rows) throws Exception {
		RecordActivity opened = Robolectric.buildActivity(RecordActivity.class).setup().get();
		await(() -> opened.adapter.getCount() == rows && opened.progressDialog == null);
		return opened;
	}

	/**
	 * Does not wait; callers await the row count or the dialog themselves.
	 */
	private void add(String code, String number) {
		((EditText) activity.findViewById(R.id.fapiao_1)).setText(code);
		((EditText) activity.findViewById(R.id.fapiao_2)).setText(number);
		activity.findViewById(R.id.record_add).performClick();
	}

	private LotteryData row(int position) {
		// Reads from whichever activity the field currently holds.
		return (LotteryData) activity.adapter.getItem(position);
	}

	/** A long press on the row, then the menu item: 1 edit, 2 delete. */
	private void longPress(int position, int item) {
		// Stands in for a long press: the position doubles as the id, and the target view is null.
		ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, position);
		// Item 1 edits and item 2 deletes; getMenuInfo is overridden because no real long press
		// set it.
		activity.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
	}

	/**
	 * Stores a win row locally without the server, so the list marks any invoice with the same
	 * code and number.
	 */
	private static void saveWin(String code, String number) {
		RecordData win = new RecordData();
		win.invoiceCode = code;
		win.invoiceNumber = number;
		win.prize = "三等奖";
		win.bonus = "100";
		new InvoiceRecordStore(BaseActivity.appContext, null).save(win);
	}

	@Test
	public void invoicesAreAddedListedEditedAndDeleted() throws Exception {
		activity = open(0);
		add("221021234567", "11111111");
		await(() -> activity.adapter.getCount() == 1);
		add("2210212345", "22223333");
		await(() -> activity.adapter.getCount() == 2);
		// The newest addition is at row 0 here.
		assertEquals("2210212345", row(0).invoiceCode);

		// the server's list, with its dates
		activity = open(2);
		View first = ((ListView) activity.findViewById(R.id.my_organ_listview)).getAdapter().getView(0, null, null);
		assertTrue(texts(first).contains("发票号码：11111111"));
		// The date label must be followed by a year that starts with 20.
		assertTrue(texts(first).contains("添加时间：20"));

		// edit: the dialog shows the row grouped by fours; the new number is a stored win
		saveWin("221021234567", "12345678");
		longPress(0, 1);
		AlertDialog edit = (AlertDialog) awaitDialog();
		EditText number = edit.findViewById(R.id.dialog_fapiao_2);
		// Grouped by fours with a space after each group: 12 digits give "2210 2123 4567 " and 8
		// digits give "1111 1111 ".
		assertEquals("2210 2123 4567 ", ((EditText) edit.findViewById(R.id.dialog_fapiao_1)).getText().toString());
		assertEquals("1111 1111 ", number.getText().toString());
		number.setText("12345678");
		click(edit, DialogInterface.BUTTON_POSITIVE);
		// The edited row keeps position 0 and becomes a win.
		await(() -> row(0).invoiceNumber.equals("12345678"));
		assertTrue(row(0).winning);
		// A fresh load still has two rows: the edit replaced the number rather than adding an
		// invoice.
		assertEquals(2, open(2).adapter.getCount());
		assertEquals("12345678", row(0).invoiceNumber);

		// delete, after the confirm dialog
		longPress(1, 2);
		click((AlertDialog) awaitDialog(), DialogInterface.BUTTON_POSITIVE);
		await(() -> activity.adapter.getCount() == 1);
		activity = open(1);
		// Only the edited invoice is left.
		assertEquals("12345678", row(0).invoiceNumber);
	}

	@Test
	public void duplicatesAndBadInputAreRefused() throws Exception {
		addInvoice("221021234567", "11111111");
		activity = open(1);
		// The same code and number again trigger the already-exists dialog.
		add("221021234567", "11111111");
		assertTrue(texts(awaitDialog()).contains(activity.getString(R.string.str_already_exists)));
		// A 3-digit number is refused with input_tips5, and no request is made.
		add("221021234567", "111");
		assertTrue(texts(awaitDialog()).contains(activity.getString(R.string.input_tips5)));
		// The server still holds the one invoice.
		assertEquals(1, open(1).adapter.getCount());
	}

	@Test
	public void winsComeFirstWithTheirPrizeAndOthersOpenTheSearch() throws Exception {
		addInvoice("221021234567", "11111111");
		addInvoice("221021234567", "12345678");
		addInvoice("2210212345", "22223333");
		// Only the first invoice is a win.
		saveWin("221021234567", "11111111");

		activity = open(3);
		// The win is sorted to row 0 even though it was not added last.
		assertEquals("11111111", row(0).invoiceNumber);
		assertTrue(row(0).winning);
		assertFalse(row(1).winning);
		View first = activity.adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, first.findViewById(R.id.icon).getVisibility());
		// The icon is INVISIBLE rather than GONE, so row layouts line up.
		assertEquals(View.INVISIBLE, activity.adapter.getView(1, null, null).findViewById(R.id.icon).getVisibility());

		ListView list = activity.findViewById(R.id.my_organ_listview);
		// A win row opens the prize dialog instead of the search.
		list.performItemClick(first, 0, 0);
		String prize = texts(awaitDialog());
		assertTrue(prize, prize.contains("三等奖") && prize.contains("100"));

		// another row opens the search, filled in from the row that it receives
		list.performItemClick(null, 2, 2);
		Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The intent is written to a parcel and read back, so the row crosses in LotteryData's
		// parcel form.
		Parcel parcel = Parcel.obtain();
		search.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		SearchActivity searchActivity = Robolectric.buildActivity(SearchActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
		assertEquals(row(2).invoiceCode, searchActivity.codeInput.getTrimText());
		// The number field shows groups, so its spaces are stripped before comparing.
		assertEquals(row(2).invoiceNumber, ((EditText) searchActivity.findViewById(R.id.fapiao_2)).getText().toString().replace(" ", ""));

		// a win found there marks the row when the list comes back
		String won = row(2).invoiceNumber;
		// The win is saved as if the search had found it.
		saveWin(row(2).invoiceCode, won);
		// RESULT_OK makes the list re-mark wins; the new win sorts to row 0 or row 1.
		shadowOf(activity).receiveResult(search, Activity.RESULT_OK, null);
		assertTrue(row(0).winning && row(1).winning);
		assertTrue(won.equals(row(0).invoiceNumber) || won.equals(row(1).invoiceNumber));
	}
}
