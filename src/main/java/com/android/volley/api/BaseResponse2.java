/*
 * Holds the fields of a JSON reply: parse detects whether the text is an object or an array,
 * records that kind and a re-serialized copy of the JSON, and for objects copies the status and
 * paging values through readFields.
 */
package com.android.volley.api;

import android.text.TextUtils;

import com.android.volley.api.json.JsonTypeDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse2 {

    public BaseResponse2() {
    }

    public BaseResponse2(String hashMap) {
        if (!TextUtils.isEmpty(hashMap)) {
            parse(hashMap);
        }
    }

    public JsonRequest.Type type = JsonRequest.Type.TEMPTY;

    /**
     * Integer.MAX_VALUE marks a code that was absent, since readFields uses the same value as its
     * fallback.
     */
    public int succCode = Integer.MAX_VALUE;
    public int errorCode = Integer.MAX_VALUE;

    public String msg;
    public boolean first = true;

    public boolean firstPage;
    public boolean last;
    public boolean lastPage;

    public int number;
    public int numberOfElements;
    public int size;
    public int totalElements;
    public int totalPages;

    public String json;

    public void parse(String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                switch (JsonTypeDetector.detect(jsonData)) {
                    case JSON_TYPE_OBJECT:
                        JSONObject jsonObject = new JSONObject(jsonData);
                        readFields(jsonObject);
                        type = JsonRequest.Type.TJSONOBJECT;
                        json = jsonObject.toString();
                        break;
                    // Arrays set only type and json; readFields is not called, so the code and
                    // paging fields keep their defaults.
                    case JSON_TYPE_ARRAY:
                        JSONArray jsonArray = new JSONArray(jsonData);
                        type = JsonRequest.Type.TJSONARRAY;
                        json = jsonArray.toString();
                        break;
                    // Text detected as neither object nor array leaves all fields as they were.
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void readFields(JSONObject jsonobject) throws JSONException {
        succCode = jsonobject.optInt("succ", Integer.MAX_VALUE);
        errorCode = jsonobject.optInt("errorcode", Integer.MAX_VALUE);
        msg = jsonobject.optString("msg", "");
        first = jsonobject.optBoolean("first", true);

        // Paging keys without an explicit fallback read as false or 0 when missing.
        firstPage = jsonobject.optBoolean("firstPage");
        last = jsonobject.optBoolean("last");
        lastPage = jsonobject.optBoolean("lastPage");

        number = jsonobject.optInt("number");
        numberOfElements = jsonobject.optInt("numberOfElements");
        size = jsonobject.optInt("size");
        totalElements = jsonobject.optInt("totalElements");
        totalPages = jsonobject.optInt("totalPages");
    }
}
