/*
 * Base activity that the app's screens extend: it runs dialogs, the title bar, toasts and an exit
 * flag shared by all activities. Dialogs use the platform's managed-dialog calls. Each show method
 * stores the title, message, button texts and listeners in fields, records the id in dialogId and
 * calls showDialog. onCreateDialog and onPrepareDialog then read those fields to build or refresh
 * the dialog. Each show method first calls dismissDialogs, so only one tracked dialog is open at a
 * time. As a CommunicatorListener it turns status codes into error dialogs and update-check
 * results into UpdateActivity launches.
 */
package com.galnorix.lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;
import com.galnorix.lottery.network.HttpTask;
import com.galnorix.lottery.update.DownloadService;
import com.galnorix.lottery.update.UpdateActivity;
import com.galnorix.lottery.update.UpdateRequest;
import com.galnorix.lottery.update.UpdateTask;
import com.galnorix.lottery.utils.InverseAlertDialog;

public class BaseActivity extends Activity implements CommunicatorListener {
	/**
	 * Overwritten with the application context each time any subclass runs onCreate.
	 */
	public static Context appContext;
	/**
	 * Read by exitActivity to decide whether DownloadService must be stopped; nothing here sets it
	 * to true.
	 */
	public static boolean serviceRunning = false;
	/**
	 * Static, so once exitActivity sets it, every BaseActivity that resumes afterwards finishes
	 * itself; nothing here resets it.
	 */
	public static boolean exitRequested = false;

	/**
	 * The open progress dialog, or null when none is showing.
	 */
	protected ProgressDialog progressDialog;
	private String dialogTitle;
	private String dialogMessage;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	/**
	 * Id of the managed dialog last shown, or -1 for none: 1 confirm, 2 choice or custom, 3 view,
	 * 4 single-choice list.
	 */
	protected int dialogId = -1;
	private View dialogView;
	/**
	 * Null or empty makes the dialog builders fall back to the confirm and cancel strings.
	 */
	private String positiveText;
	private String negativeText;



	@Override
	public void onSuccess(BaseCommunicator communicator) {
	}

	/**
	 * Only UpdateTask results are handled; failures of any other communicator are ignored.
	 */
	@Override
	public void onFailure(BaseCommunicator communicator) {
		if (communicator instanceof UpdateTask) {
			boolean showDialog = ((UpdateTask) communicator).showDialog;
			UpdateRequest request = (UpdateRequest) communicator
					.getRequest();
			// A nonzero upgradeFlag opens the update screen whatever showDialog says.
			if (request.upgradeFlag != 0) {
				dismissDialogs();
				Intent intent = new Intent(this, UpdateActivity.class);
				intent.putExtra("update_type", request.upgradeFlag);
				intent.putExtra("isShowNoUpdateDialog", showDialog);
				intent.putExtra("update_url", request.downloadUrl);
				startActivity(intent);
			} else if(showDialog){
				// With a zero flag the screen opens only if the task asked for a visible result,
				// and it gets the same three extras.
				dismissDialogs();
				Intent intent = new Intent(this, UpdateActivity.class);
				intent.putExtra("update_type", request.upgradeFlag);
				intent.putExtra("isShowNoUpdateDialog", showDialog);
				intent.putExtra("update_url", request.downloadUrl);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onStatus(BaseCommunicator communicator, int status) {
		// -200 marks a network failure
		if (status == -200) {
			showConfirmDialog(getString(R.string.error_tip), getString(R.string.error_network), null);
		} else {
			// Any other status shows the description text the request holds.
			showConfirmDialog(getString(R.string.error_tip), communicator.getRequest().getResDesc(), null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the subclass calls setContentView, so subclasses have to call
		// super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		appContext = getApplicationContext();
	}

	public void showProgress(String content, HttpTask task) {
		showProgressIn(content, task, this);
	}

	/**
	 * A null or empty content falls back to the waiting text. Outside taps do not close the
	 * dialog, but a cancel still can, and that cancel stops the task.
	 */
	public void showProgressIn(String content, HttpTask task, Context ctx) {
		dismissDialogs();
		String message;

		if (content == null || content.equals("")) {
			message = ctx.getResources().getString(R.string.tips_waiting);
		} else {
			message = content;
		}

		progressDialog = new ProgressDialog(ctx);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(message);
		progressDialog.show();

		// Without a task, cancelling only closes the dialog.
		if (task != null) {
			progressDialog.setOnCancelListener(new ProgressCancelListener(this, task));
		}
	}

	/**
	 * One-button dialog that the user cannot cancel; a null listener lets the button just close
	 * it.
	 */
	public void showConfirmDialog(String title, String message,	DialogInterface.OnClickListener listener) {
		dismissDialogs();
		// Dropping the cached dialog makes onCreateDialog build it again from the new fields.
		this.removeDialog(1);
		positiveListener = listener;
		// Clears a label left by showCustomDialog so the button reads the confirm string.
		positiveText = null;
		dialogTitle = title;
		dialogMessage = message;
		dialogId = 1;
		// Any Throwable from showDialog is swallowed, so a failure to show is silent.
		try {
			showDialog(1);
		} catch (Throwable e) {
		}
	}

	/**
	 * Cancelable two-button dialog with the default confirm and cancel labels; both texts are
	 * cleared so earlier custom labels do not carry over.
	 */
	public void showChoiceDialog(String title, String message, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
		dismissDialogs();
		this.removeDialog(2);
		positiveListener = positive;
		negativeListener = negative;
		positiveText = negativeText = null;
		dialogTitle = title;
		dialogMessage = message;
		dialogId = 2;
		try {
			showDialog(2);
		} catch (Throwable e) {
		}
	}

	public void showCustomDialog(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
		dismissDialogs();
		// Shares id 2 with showChoiceDialog. Empty text falls back to confirm or cancel.
		this.removeDialog(2);
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
		dialogTitle = title;
		dialogMessage = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		dialogId = 2;
		try {
			showDialog(2);
		} catch (Throwable e) {
		}
	}

	/**
	 * Hooks called by ConfirmChoiceListener after the id-4 list: index 0 calls onPositiveChoice,
	 * any other index onNegativeChoice. Both are empty here for subclasses to override.
	 */
	protected void onNegativeChoice() {

	}

	protected void onPositiveChoice(){
		
	}
	
	/**
	 * The button uses the positiveText and positiveListener left by the last confirm, choice or
	 * custom call, since this method does not reset them.
	 */
	public void showViewDialog(View v) {
		dismissDialogs();
		this.removeDialog(3);
		dialogView = v;
		dialogId = 3;
		try {
			showDialog(3);
		} catch (Throwable e) {
		}
	}

	/**
	 * Posted through runOnUiThread, so background threads may call it.
	 */
	protected void showToast(String message) {
		runOnUiThread(new ToastRunnable(this, message));
	}

	/**
	 * A zero background id leaves that side alone: no listener, no visibility change. A nonzero id
	 * sets the background and listener and shows the button with its companion image.
	 */
	public void setTitleButtons(int lbgId, View.OnClickListener lc, int rbgId,
			View.OnClickListener rc) {
		ImageButton button = (ImageButton) findViewById(R.id.main_title_lbtn);
		if (button != null) {
			if (lbgId != 0) {
				button.setBackgroundResource(lbgId);
				button.setOnClickListener(lc);
			}
		}
		if(button != null && lbgId != 0){
			button.setVisibility(View.VISIBLE);
			ImageView imageView = (ImageView) findViewById(R.id.main_title_limageview);
			imageView.setVisibility(View.VISIBLE);
		}
		
		button = (ImageButton) findViewById(R.id.main_title_rbtn);
		if (button != null) {
			if (rbgId != 0) {
				button.setBackgroundResource(rbgId);
				button.setOnClickListener(rc);
			}
		}
		if(button != null && rbgId != 0){
			button.setVisibility(View.VISIBLE);
			ImageView imageView = (ImageView) findViewById(R.id.main_title_rimageview);
			imageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing when the current layout has no title view.
	 */
	public void showTitle(String title) {
		TextView textView = (TextView) findViewById(R.id.main_title_title);
		if (textView != null) {
			textView.setText(title);
		}

	}

	public void showTitleRes(int id) {
		TextView textView = (TextView) findViewById(R.id.main_title_title);
		if (textView != null) {
			textView.setText(id);
		}
	}

	/**
	 * Closes the progress dialog and the tracked dialog and resets both, so a second call does
	 * nothing. A Throwable, such as the platform's exception for dismissing an id never shown, is
	 * swallowed.
	 */
	public void dismissDialogs() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			if (dialogId != -1) {
				dismissDialog(dialogId);
				dialogId = -1;
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * The flag set here makes other BaseActivity instances finish when they resume.
	 */
	public void exitActivity() {
		if (serviceRunning)
			stopDownloadService();
		this.finish();
		exitRequested = true;
	}

	/**
	 * Also cancels all of the app's notifications, not only those of the download.
	 */
	private void stopDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		stopService(intent);

		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		mNotificationManager.cancelAll();
	}

	/**
	 * Ids 1 to 3 build an InverseAlertDialog from the stored fields. Id 4 builds a single-choice
	 * list from a resource array with item 0 checked. Other ids go to the superclass.
	 */
	protected Dialog onCreateDialog(int id) {
		InverseAlertDialog alert = new InverseAlertDialog(this);
		Dialog dialog = alert;
		switch (id) {
		case 1:
			// The confirm dialog closes only through its button.
			alert.setCancelable(false);
			alert.setCanceledOnTouchOutside(false);
			alert.setTitle(dialogTitle);
			alert.setMessage(dialogMessage);
			alert.setButton(TextUtils.isEmpty(positiveText)?getString(R.string.confirm):positiveText, positiveListener);
			break;
		case 2:
			alert.setCancelable(true);
			alert.setTitle(dialogTitle);
			alert.setMessage(dialogMessage);
			alert.setButton(TextUtils.isEmpty(positiveText)?getString(R.string.confirm):positiveText, positiveListener);
			alert.setButton2(TextUtils.isEmpty(negativeText)?getString(R.string.cancel):negativeText, negativeListener);
			break;
		// The custom view fills the dialog with zero spacing and has one positive button.
		case 3:
			if (dialogView != null) {
				alert.setView(dialogView, 0, 0, 0, 0);
			}
			alert.setButton(TextUtils.isEmpty(positiveText)?getString(R.string.confirm):positiveText, positiveListener);
			break;
		case 4:
			// A tapped item is stored in selectedIndex, the confirm button dispatches on it, and
			// the cancel listener does nothing.
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.alert_dialog_single_choice)
					.setSingleChoiceItems(R.array.select_dialog_items2, 0,
							new SingleChoiceListener(this))
					.setPositiveButton(R.string.confirm, new ConfirmChoiceListener(this))
					.setNegativeButton(R.string.cancel, new CancelChoiceListener(this))
					.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	/**
	 * The platform builds a dialog once per id until removeDialog, so this reapplies the current
	 * fields each time a cached dialog is shown again.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		AlertDialog alert;

		switch (id) {
		case 1:
			if (dialog instanceof AlertDialog) {

				alert = (AlertDialog) dialog;
				alert.setCancelable(false);
				alert.setTitle(dialogTitle);
				alert.setMessage(dialogMessage);
				alert.setButton(TextUtils.isEmpty(positiveText)?getString(R.string.confirm):positiveText, positiveListener);
			}
			break;
		case 2:
			if (dialog instanceof AlertDialog) {
				alert = (AlertDialog) dialog;
				alert.setCancelable(true);
				alert.setTitle(dialogTitle);
				alert.setMessage(dialogMessage);
				alert.setButton(TextUtils.isEmpty(positiveText)?getString(R.string.confirm):positiveText, positiveListener);
				alert.setButton2(TextUtils.isEmpty(negativeText)?getString(R.string.cancel):negativeText, negativeListener);
			}
			break;
		case 3:
			if (dialog instanceof AlertDialog) {
				((InverseAlertDialog) dialog).setView(dialogView, 0, 0, 0, 0);
			}
			break;
		}

		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Finishes here so that exiting from one screen closes every screen below it as it comes back
	 * into view.
	 */
	protected void onResume() {
		if (exitRequested) {
			this.finish();
		}
		super.onResume();
	}

	/**
	 * Resets the selection to 0 to match the checked item, so confirming without a tap counts as
	 * the positive choice.
	 */
	public void showChoiceList() {
		selectedIndex = 0;
		dismissDialogs();
		dialogId = 4;
		removeDialog(4);
		showDialog(4);
	}

	/**
	 * Package-private so SingleChoiceListener can write it and ConfirmChoiceListener can read it.
	 */
	int selectedIndex = 0;
}
