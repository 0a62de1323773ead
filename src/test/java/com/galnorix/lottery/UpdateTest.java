/*
 * Robolectric tests of the update flow. UpdateActivity shows the prompt; its intent carries
 * update_type (1 optional, 2 forced, 0 none in the cases below), the url, and whether to announce
 * that there is no update. DownloadService fetches the package, saves it under the app directory,
 * records its path in AppPrefs, starts the installer and posts notification 98765. Tapping the
 * notification brings the saved file back to UpdateActivity, which installs it once and clears the
 * path. Failed or non-package downloads must leave the path empty, and a declined prompt is
 * remembered or ends the app, depending on its type.
 */
package com.galnorix.lottery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;

import com.galnorix.lottery.update.DownloadService;
import com.galnorix.lottery.update.UpdateActivity;
import com.galnorix.lottery.utils.AppPrefs;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends LotteryTestBase {

	/**
	 * Builds the prompt through setup, so its dialog, or its finishing, is already decided when
	 * this returns.
	 */
	private static UpdateActivity prompt(Intent intent) {
		return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
	}

	/**
	 * Builds a prompt intent by hand, for cases the server need not produce.
	 */
	private Intent prompt(int type, String url, boolean showNoUpdate) {
		return new Intent(app, UpdateActivity.class).putExtra("update_type", type).putExtra("update_url", url)
				.putExtra("isShowNoUpdateDialog", showNoUpdate);
	}

	@Test
	public void optionalUpdateIsDownloadedAndInstalled() throws Exception {
		// A newer version on the server makes the launch ask for an optional update, of type 1.
		server.settings.setProperty("latest", "2.0");
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		await(() -> shadowOf(loading).peekNextStartedActivity() != null);
		Intent asked = shadowOf(loading).getNextStartedActivity();
		assertEquals(1, asked.getIntExtra("update_type", 0));

		UpdateActivity update = prompt(asked);
		// The launch has already started LotteryService, so the queue is cleared to leave the
		// download as the next started service.
		shadowOf(app).clearStartedServices();
		// Accepting must finish the prompt and hand the url to DownloadService.
		click(dialogOf(update), DialogInterface.BUTTON_POSITIVE);
		assertTrue(update.isFinishing());
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals(server.base() + "/update.apk", download.getStringExtra("url"));

		// Cleared so that the next started activity is the installer rather than anything from the
		// launch.
		shadowOf(app).clearNextStartedActivities();
		// Flags 0 and start id 1 make an ordinary first start. The download runs in the
		// background, so its installer is waited for.
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File saved = new File(AppPrefs.getApkPath());
		// The installer opens the very file whose path was recorded. That file lies in the app
		// directory and holds the same bytes the test server serves.
		assertEquals(saved.getPath(), installer.getData().getPath());
		assertTrue(saved.getPath().startsWith(com.galnorix.lottery.utils.AppUtils.getAppDirectory()));
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/update.apk").toPath()), Files.readAllBytes(saved.toPath()));

		// the notification's tap installs the saved file
		Intent tap = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(98765).contentIntent).getSavedIntent();
		UpdateActivity fromNotification = prompt(tap);
		assertEquals(saved.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
		assertTrue(fromNotification.isFinishing());
		// Installing from the tap clears the recorded path, so a second tap has nothing to
		// install.
		assertEquals("", AppPrefs.getApkPath());
		// with no saved file it only closes
		assertTrue(prompt(tap).isFinishing());
		// Null, because the installer start from the first tap was already taken when its path was
		// checked above.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void declinedPromptsAreRememberedOrExit() throws Exception {
		// optional, declined: the url is kept and not asked about again
		UpdateActivity update = prompt(prompt(1, "http://127.0.0.1/u1.apk", false));
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(update.isFinishing());
		assertEquals("http://127.0.0.1/u1.apk", AppPrefs.getUpdateUrl());
		// Cleared so that the null check below shows the second prompt opened no dialog itself.
		ShadowDialog.reset();
		assertTrue(prompt(prompt(1, "http://127.0.0.1/u1.apk", false)).isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(app).getNextStartedService());

		// forced, declined: the back key does nothing and no exits the app
		update = prompt(prompt(2, "http://127.0.0.1/u2.apk", false));
		AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
		// A forced prompt cannot be cancelled, so back does nothing and only its buttons answer
		// it.
		assertFalse(shadowOf(forced).isCancelable());
		click(forced, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(update.isFinishing());
		assertTrue(BaseActivity.exitRequested);

		// no update, asked to say so
		BaseActivity.exitRequested = false;
		// Type 0 with an empty url, asked to announce that there is no update.
		update = prompt(prompt(0, "", true));
		AlertDialog upToDate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(texts(upToDate).contains("已经是最新版本"));
		click(upToDate, DialogInterface.BUTTON_POSITIVE);
		assertTrue(update.isFinishing());
	}

	@Test
	public void failedDownloadSaysSo() throws Exception {
		// Nothing is expected to listen on port 1 of the local host, so the download fails.
		Intent download = new Intent(app, DownloadService.class).putExtra("url", "http://127.0.0.1:1/update.apk");
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		await(() -> "网络异常，请重新下载".equals(ShadowToast.getTextOfLatestToast()));
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(98765);
		assertEquals(app.getString(R.string.update_fail), shadowOf(notification).getContentText());
		// A failed download records no path, so no stale file can be offered for install.
		assertEquals("", AppPrefs.getApkPath());

		// the server's error page is no package either
		ShadowToast.reset();
		// The same intent is reused with its url replaced; the server answers this path with an
		// error page.
		download.putExtra("url", server.base() + "/missing.apk");
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		await(() -> "网络异常，请重新下载".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", AppPrefs.getApkPath());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void restartedWithoutItsIntentTheDownloadStops() {
		DownloadService restarted = Robolectric.buildService(DownloadService.class).create().get();
		restarted.onStartCommand(null, Service.START_FLAG_RETRY, 2);
		// A null intent, as the system may pass when it restarts a service, must make the service
		// stop itself.
		assertTrue(shadowOf(restarted).isStoppedBySelf());
	}
}
