/*
 * Launches LoadingActivity, waits for its first non-progress dialog, prints the texts of both,
 * then draws the screen with the dialog centred over it into one PNG.
 */
package com.galnorix.lottery;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here (README: the start command; not in the test
 * suite): launches LoadingActivity against the server's stand-in, prints what the screen and its
 * dialog show and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends LotteryTestBase {
	@Test
	public void launch() throws Exception {
		// setup() takes the activity through create, start and resume, so its window and views
		// exist.
		Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Dialog dialog = awaitDialog();
		View screen = activity.getWindow().getDecorView();
		View dialogView = dialog.getWindow().getDecorView();
		System.out.println("== screen ==\n" + texts(screen) + "== dialog ==\n" + texts(dialog));
		// The bitmap matches the decor view's laid-out size, so the screen must have been measured
		// first.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		// Centres the dialog: for a 480-wide screen and a 400-wide dialog, the offset is
		// (480-400)/2 = 40.
		canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
		dialogView.draw(canvas);
		// FileOutputStream throws if the target directory does not exist; try-with-resources
		// closes the stream even when compress fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/screen.png");
	}
}
