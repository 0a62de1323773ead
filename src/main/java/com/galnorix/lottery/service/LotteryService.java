/*
 * Runs InvoiceRecordStore checks in the background and is the listener for each of them. A start
 * with type 1 runs a type -1 check unless one already succeeded today. Any other start goes to
 * scheduleLottery, which picks type 1 or 2 by the day of the month. onSuccess saves the day, or
 * the month and type, in AppUtils for those checks to read back, and notifies on changed,
 * non-empty records.
 */
package com.galnorix.lottery.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.galnorix.lottery.BaseActivity;
import com.galnorix.lottery.R;
import com.galnorix.lottery.RecordActivity;
import com.galnorix.lottery.invoice2.InvoiceRecordStore;
import com.galnorix.lottery.invoice2.InvoiceRecordsRequest;
import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;
import com.galnorix.lottery.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LotteryService extends Service implements CommunicatorListener {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// Sets the shared static context if no activity has set it before the service starts.
		if (BaseActivity.appContext == null)
			BaseActivity.appContext = getApplicationContext();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Starts the service again whenever it is destroyed.
		Intent intent = new Intent();
		intent.setClass(this, LotteryService.class);
		startService(intent);
	}

	@Override
	@SuppressLint("NewApi")
	public int onStartCommand(Intent intent, int flags, int startId) {
		int type = 0;
		if (intent != null)
			type = intent.getIntExtra("type", 0);
		if (type == 1) {
			Context context = getApplicationContext();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			String day = format.format(new Date(System.currentTimeMillis()));
			String dealTime = AppUtils.getDealTime();
			// Skipped once today's yyyyMMdd matches the stored deal time; a failed run stores
			// nothing, so the next type 1 start retries.
			if (!day.equals(dealTime))
				new InvoiceRecordStore(getApplicationContext(), this, -1).runTask(context);
		} else
			scheduleLottery(getApplicationContext());
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@SuppressLint("SimpleDateFormat")
	private void scheduleLottery(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// Day of the month in GMT+8, compared with the getWeekDay() threshold and with 15.
		int date = calendar.get(Calendar.DATE);
		String day = new SimpleDateFormat("yyyyMM").format(calendar.getTime());
		String dealDate = AppUtils.getDealDate();
		// two checks per month: one before the 15th, one from the 15th on
		if (TextUtils.isEmpty(dealDate) || !dealDate.equals(day)) {
			// In a new month, on the 20th for example, the index resets to 0 and a type 2 run
			// starts; below the getWeekDay() threshold nothing runs yet.
			AppUtils.setDealIndex(0);
			if (date >= AppUtils.getWeekDay() && date < 15)
				new InvoiceRecordStore(getApplicationContext(), this, 1).runTask(context);
			else if (date >= 15)
				new InvoiceRecordStore(getApplicationContext(), this, 2).runTask(context);
		} else {
			// Index is the last type that succeeded this month: 0 allows either run, 1 allows only
			// the type 2 run from the 15th, and 2 allows nothing until the month changes.
			int index = AppUtils.getDealIndex();
			if (index == 0) {
				if (date >= AppUtils.getWeekDay() && date < 15)
					new InvoiceRecordStore(getApplicationContext(), this, 1).runTask(context);
				else if (date >= 15)
					new InvoiceRecordStore(getApplicationContext(), this, 2).runTask(context);
			} else if (index == 1) {
				if (date >= 15)
					new InvoiceRecordStore(getApplicationContext(), this, 2).runTask(context);
			}
		}
	}

	@Override
	public void onSuccess(BaseCommunicator task) {
		// The casts rely on every task reporting here being an InvoiceRecordStore that carries an
		// InvoiceRecordsRequest.
		InvoiceRecordsRequest request = (InvoiceRecordsRequest) task.getRequest();
		if (request.type == -1) {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			String day = format.format(new Date(System.currentTimeMillis()));
			AppUtils.setDealTime(day);
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
			String day = format.format(new Date(System.currentTimeMillis()));
			AppUtils.setDealDate(day);
			AppUtils.setDealIndex(request.type);
		}
		if (((InvoiceRecordStore) task).changed && request.records != null && request.records.size() > 0) {
			Intent intent = new Intent(this, RecordActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			AppUtils.showNotification(getApplicationContext(), intent, getString(R.string.app_name), getString(R.string.congratulation), 1234);
		}
	}

	@Override
	public void onStatus(BaseCommunicator task, int status) {
	}

	@Override
	public void onFailure(BaseCommunicator task) {
	}
}
