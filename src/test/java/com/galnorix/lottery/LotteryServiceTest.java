/*
 * Tests of LotteryService's two checks. The daily check runs when the intent's type extra is 1,
 * and the twice-monthly check runs when there is no extra. Each test starts from a registered user
 * holding one winning and one non-winning invoice, and reads the resulting local win rows and
 * notifications.
 */
package com.galnorix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.galnorix.lottery.data.RecordData;
import com.galnorix.lottery.invoice2.InvoiceRecordStore;
import com.galnorix.lottery.service.LotteryService;
import com.galnorix.lottery.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LotteryServiceTest extends LotteryTestBase {
	private NotificationManager notifications;

	@Before
	public void userWithAWinningInvoice() throws Exception {
		startApp();
		// The test expects the server to report a win for this code and number.
		addInvoice("221021234567", "12345678");
		// No win is expected for this one, so exactly one row should be stored.
		addInvoice("2210212345", "99999999");
		notifications = app.getSystemService(NotificationManager.class);
	}

	private ServiceController<LotteryService> run(Intent intent) {
		// Flags 0 and startId 1; create() must come first so the service exists.
		return Robolectric.buildService(LotteryService.class, intent).create().startCommand(0, 1);
	}

	private static Intent daily() {
		// type 1 selects the daily check; an intent without the extra runs the twice-monthly one.
		return new Intent().putExtra("type", 1);
	}

	private List stored() {
		// Reads the wins stored on the device.
		return new InvoiceRecordStore(app, null).loadAll();
	}

	/** Gives a started check time to store anything, as it would if it ran. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void dailyCheckStoresNewWinsAndNotifiesOnce() throws Exception {
		ServiceController<LotteryService> service = run(daily());
		// The deal time is stamped when the daily check completes, so a non-empty value marks the
		// end of the run.
		await(() -> !AppUtils.getDealTime().isEmpty());
		// The stamp is today's date as yyyyMMdd.
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), AppUtils.getDealTime());
		List rows = stored();
		assertEquals(1, rows.size());
		RecordData win = (RecordData) rows.get(0);
		assertEquals("12345678", win.invoiceNumber);
		assertEquals("三等奖", win.prize);
		assertEquals("100", win.bonus);
		assertEquals("张三", win.beneficiary);
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals(app.getString(R.string.congratulation), shadowOf(shown.get(0)).getContentText());
		// Tapping the notification opens RecordActivity.
		Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(RecordActivity.class.getName(), opens.getComponent().getClassName());

		// destroyed, it starts itself again
		service.destroy();
		// The service's destroy is expected to start the service again.
		assertEquals(LotteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// a second check finds nothing new: no notification
		notifications.cancelAll();
		// Clearing the stamp lets the daily check run again on the same day.
		AppUtils.setDealTime("");
		run(daily());
		await(() -> !AppUtils.getDealTime().isEmpty());
		// Still one row and no notification: a win that is already stored is not stored or
		// announced again.
		assertEquals(1, stored().size());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void dailyCheckRunsOnceADay() throws Exception {
		// Today's stamp is already set, so the check must skip and store nothing.
		AppUtils.setDealTime(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		run(daily());
		settle();
		assertTrue(stored().isEmpty());
	}

	@Test
	public void twiceMonthlyCheckFollowsTheDate() throws Exception {
		Calendar calendar = Calendar.getInstance();
		// The day of the month is read in GMT+8, which near midnight can differ from the device's
		// own date.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		int date = calendar.get(Calendar.DATE);
		String month = new SimpleDateFormat("yyyyMM").format(calendar.getTime());
		// Number of checks due this month. A date of 20 gives 2. A date of 10 gives 1 when
		// getWeekDay() is 10 or less, and 0 otherwise.
		int due = date >= 15 ? 2 : date >= AppUtils.getWeekDay() ? 1 : 0;

		// both checks done this month: nothing runs
		AppUtils.setDealDate(month);
		// The date is this month and the index is 2: both checks are done, so nothing runs.
		AppUtils.setDealIndex(2);
		run(new Intent());
		settle();
		assertTrue(stored().isEmpty());

		// a new month resets the index; the check due by the date runs and is stamped
		AppUtils.setDealDate("200001");
		run(new Intent());
		if (due == 0) {
			settle();
			// Nothing is due yet, so the index stays 0 and nothing is stored.
			assertEquals(0, AppUtils.getDealIndex());
			assertTrue(stored().isEmpty());
		} else {
			// The deal date switching to this month marks the run's end; the index then equals the
			// number of checks done.
			await(() -> AppUtils.getDealDate().equals(month));
			assertEquals(due, AppUtils.getDealIndex());
			assertEquals(1, stored().size());
		}
	}

	@Test
	public void bootStartsTheTwiceMonthlyCheck() {
		// Earlier tests' started services are cleared, so the next one read is the one the
		// broadcast caused.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling delivers the broadcast to its receiver.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LotteryService.class.getName(), started.getComponent().getClassName());
		// No type extra, so the boot start runs the twice-monthly check.
		assertFalse(started.hasExtra("type"));
	}
}
