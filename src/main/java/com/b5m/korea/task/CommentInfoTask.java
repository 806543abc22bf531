/*
 * Requests the review details of an order. The single parameter is the order page URL, and the
 * caller passes its listener through setListener.
 */
package com.b5m.korea.task;

import com.android.volley.api.ResponseListener;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.request.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the goods and order number of the order to review, named by its order page URL; the reply
 * is {code, msg, data: CommentOrderInfo}.
 */
public class CommentInfoTask extends ApiRequest {

    /**
     * Sent as the "url" parameter, unchanged.
     */
    private final String url;

    public CommentInfoTask(String url) {
        this.url = url;
    }

    /**
     * Registers the caller's listener through setQueue. Without this call no listener is set by
     * this class.
     */
    public void setListener(ResponseListener listener) {
        setQueue(listener);
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /** The endpoint is not in the code; the order's comment info sits with the comment API. */
    @Override
    public String getUrl() {
        return ApiHelper.buildApiUrl("api/comment?action=getCommentInfo");
    }
}
