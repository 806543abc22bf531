/*
 * Uploads one local image through Volley. start builds an ImageUploadRequest for the order's
 * upload URL, attaches the file's Uri and queues it under the tag "upload". The one listener
 * receives both the reply and the error.
 */
package com.b5m.korea.task;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.api.ApiResult;
import com.android.volley.api.ImageUploadRequest;
import com.android.volley.api.VolleyManager;
import com.b5m.korea.b.ApiHelper;

/**
 * Uploads one photo of an order's comment, as UserInfoUpdater uploads the avatar.
 */
public class UploadTask {

    /** Told of the upload's reply or error. */
    public interface UploadListener extends Response.SuccessListener<ApiResult>, Response.ErrorListener {
    }

    private final String filePath;
    private final String orderNum;
    /**
     * Read when start runs, so set it before that. It is passed to the request as both the success
     * listener and the error listener.
     */
    private UploadListener listener;

    public UploadTask(String filePath, String orderNum) {
        this.filePath = filePath;
        this.orderNum = orderNum;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    public void start() {
        // The endpoint is not in the code; the photo goes to the comment API with its order.
        ImageUploadRequest request = new ImageUploadRequest(
                ApiHelper.buildApiUrl("api/comment?action=uploadImage&orderNum=" + orderNum),
                listener, listener, null);
        // filePath is turned into a Uri with Uri.parse, so it should be in the form that Uri.parse
        // understands.
        request.setImageUri(Uri.parse(filePath));
        VolleyManager.add(request, "upload");
    }
}
