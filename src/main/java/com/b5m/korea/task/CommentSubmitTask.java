/*
 * Posts an order review built from the values fixed at construction. The caller's listener is
 * attached through setListener.
 */
package com.b5m.korea.task;

import com.android.volley.api.ResponseListener;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.request.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the review of an order: three star ratings (goods, delivery, service) and the text; the
 * reply is {code, msg}. The photos go separately (UploadPhotoService).
 */
public class CommentSubmitTask extends ApiRequest {

    private final String orderNum;
    private final int goodsStars;
    private final int logisticsStars;
    private final int serviceStars;
    private final String content;

    /**
     * The arguments come in the order goods, delivery, service. All three are ints, so swapping
     * two of them still compiles.
     */
    public CommentSubmitTask(String orderNum, int goodsStars, int logisticsStars, int serviceStars, String content) {
        this.orderNum = orderNum;
        this.goodsStars = goodsStars;
        this.logisticsStars = logisticsStars;
        this.serviceStars = serviceStars;
        this.content = content;
    }

    public void setListener(ResponseListener listener) {
        setQueue(listener);
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("orderNum", orderNum);
            // The server's key names differ from the field names here: goods stars go under
            // "satisfaction", delivery stars under "logistics" and service stars under "service".
            object.put("satisfaction", goodsStars);
            object.put("logistics", logisticsStars);
            object.put("service", serviceStars);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /** The endpoint is not in the code; the review goes to the comment API. */
    @Override
    public String getUrl() {
        return ApiHelper.buildApiUrl("api/comment?action=submitComment");
    }
}
