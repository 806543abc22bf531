/*
 * JsonRequest that sends the current page number as a page parameter and passes on only replies
 * containing a list key, re-parsed as a PagedResponse.
 */
package com.android.volley.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class PagedJsonRequest extends JsonRequest{

    public PagedJsonRequest(String url, ResponseListener listener) {
        super(url, listener);
    }

    public int page = 1;

    @Override protected void parseResponse(BaseResponse2 response) {
        if (JSON.parseObject(response.json).containsKey("list")) {
            super.parseResponse(new PagedResponse(response.json));
        }
    }

    @Override public JSONObject getParams() {
        JSONObject object = super.getParams();
        try {
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected void deliverError(VolleyError error) {
        super.deliverError(error);
        // Undoes one nextPage step: if page is 3 when the error arrives, it becomes 2, so the same
        // page can be asked for again.
        page--;
    }

    public void nextPage(){
        page++;
    }

    public void resetPage(){
        page = 1;
    }
}
