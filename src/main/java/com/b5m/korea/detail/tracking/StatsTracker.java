/*
 * Sends analytics events as GET requests for a tracking image on the client's host. buildQuery
 * packs the event fields and client details from ClientInfo into a JSON object with a nested ext
 * object. It then URL-encodes that JSON text as the whole query string. track and send are
 * shorthands that fill the unused fields with empty strings before calling trackWithExtra.
 */
package com.b5m.korea.detail.tracking;

import com.android.volley.Request;
import com.android.volley.api.JsonRequest;
import com.android.volley.api.ResponseListener2;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.activity.CoreApplication;

import java.net.URLEncoder;

import org.json.JSONObject;

public class StatsTracker {

    /**
     * If anything throws, the error is printed and an empty query is returned, so the request
     * still goes out with no parameters.
     */
    static private String buildQuery(int eventType, String label1, String label2, String EventID, String url, String extra){
        String query = "";
        try{
            JSONObject j = new JSONObject();
            j.put("uid", ClientInfo.getInstance().uuid);
            j.put("mid", ClientInfo.getInstance().getUserId());
            j.put("pt", "2300");
            j.put("cl", ClientInfo.getInstance().getChannelCode());
            j.put("ver", ClientInfo.getInstance().appVersion);
            j.put("dev", "1003");
            j.put("mod", ClientInfo.getInstance().deviceModel);
            j.put("l1", label1);
            j.put("l2", label2);
            j.put("et", eventType);
            j.put("ei", EventID);
            j.put("li", url);
            j.put("abt", "");
            j.put("sid",ClientInfo.getInstance().getSessionId());
            j.put("sid",ClientInfo.getInstance().getSessionId());


            JSONObject ext = new JSONObject();
                ext.put("dl", extra);
	
                ext.put("il", ClientInfo.getInstance().isLoggedIn());
                ext.put("ut", ClientInfo.getInstance().isVip());
                ext.put("ua", "");
                ext.put("os", ClientInfo.getInstance().osVersion);
                ext.put("ldfa", "");
                ext.put("mac", ClientInfo.getInstance().getDeviceID(CoreApplication.getContext()));

            j.put("ext", ext);

            // The query is the raw JSON text, UTF-8 URL-encoded so that braces, quotes and colons
            // survive in the URL; for example {"et":1} becomes %7B%22et%22%3A1%7D.
            query = j.toString();
            query = URLEncoder.encode(query, "UTF-8");
        }catch(Exception e){
            e.printStackTrace();
        }

        return query;
    }

    public static void track(int eventType, String label1, String label2, String EventID, String url){
        trackWithExtra(eventType, label1, label2, EventID, url, "");
    }

    public static void trackWithExtra(int eventType, String label1, String label2, String EventID, String url, String extra){

        String query = buildQuery(eventType, label1, label2, EventID, url, extra);

        JsonRequest request = new JsonRequest(new ResponseListener2());
        // setMethod(Request.Method.GET) sends the tracking pixel as a GET; the response is ignored.
        request.setMethod(Request.Method.GET).setUrl(String.format("%s/app/__utm.gif?%s", ClientInfo.getInstance().getHost(), query)).send();
    }

    /**
     * Sends an event that carries only its type; both labels, the event id, the url and the extra
     * are all empty strings.
     */
    public static void send(int eventType){
        trackWithExtra(eventType, "", "", "", "", "");
    }

}
