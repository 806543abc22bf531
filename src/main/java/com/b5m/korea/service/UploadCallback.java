/*
 * Listener for one file's upload in UploadPhotoService. It logs the outcome under the file path
 * and reports the file as finished to the service.
 */
package com.b5m.korea.service;

import com.android.volley.VolleyError;
import com.android.volley.api.ApiResult;
import com.b5m.korea.task.UploadTask;
import com.b5m.korea.utils.Logger;

/**
 * Counts one photo of UploadPhotoService as done, whether its upload succeeded or failed.
 */
class UploadCallback implements UploadTask.UploadListener {
	final UploadPhotoService service;
	final String filePath;
	final UploadTask task;

	UploadCallback(UploadPhotoService service, String filePath, UploadTask task) {
		this.service = service;
		this.filePath = filePath;
		this.task = task;
	}

	@Override
	public void onResponse(ApiResult result) {
		Logger.log("uploaded " + filePath + " --- " + result.body);
		// Success and error each call onFileFinished once per reply, so the service's tally moves
		// forward even when an upload fails.
		service.onFileFinished();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.log("upload failed " + filePath + " --- " + error);
		service.onFileFinished();
	}
}
