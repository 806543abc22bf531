package com.b5m.korea.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.b5m.korea.task.UploadTask;
import com.b5m.korea.utils.Logger;

import java.util.ArrayList;

public class UploadPhotoService extends Service {

	private int finishedCount = 0;
	private int fileCount;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent == null) {
			stopSelf(startId);
			return super.onStartCommand(intent, flags, startId);
		}
		String orderNum = intent.getStringExtra("orderNum");
		ArrayList<String> files = intent.getStringArrayListExtra("files");
		// Assumes the file list is present; a null list throws here.
		Logger.log("orderNum=" + orderNum + " --- " + files.toString());

		// The total accumulates across start commands, as finishedCount does.
		synchronized (this) {
			fileCount += files.size();
		}

		UploadTask task;
		for (String filepath : files) {
			task = new UploadTask(filepath, orderNum);
			task.setUploadListener(new UploadCallback(UploadPhotoService.this, filepath, task));
			task.start();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	// Stops the service once every started upload has reported back
	final synchronized void onFileFinished() {
		finishedCount++;
		// The service stops only on an exact match, so an empty list never triggers stopSelf from
		// here.
		if (finishedCount == fileCount)
			stopSelf();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log("start upload service");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log("close upload service");
	}

}
