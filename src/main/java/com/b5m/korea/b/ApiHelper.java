/*
 * Static helpers that build request URLs against the host reported by ClientInfo, and send two
 * fire-and-forget JSON requests. The URL builders either append ClientInfo's query string or join
 * a parameter map taken from it, so every call needs ClientInfo.getInstance() to be ready.
 * sendStatistics and syncUserInfo print and swallow every exception, so callers never see a
 * failure. The outcome of syncUserInfo is recorded only through UserInfoSyncCallback.
 */
package com.b5m.korea.b;

import com.android.volley.api.JsonRequest;
import com.android.volley.api.ResponseListener;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.NetReceiver;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiHelper {
    public static String appendSignature(String url){
        String result=url;

        // When the URL already has a query, the string is joined with &. URLs that contain either
        // of the two payment hosts are returned unchanged.
        if(result.indexOf("?")!=-1){
            if(result.indexOf("pay.shop.example")==-1 && result.indexOf("alipay.com")==-1){

                result=result+"&"+ ClientInfo.getInstance().getQueryString();
            }
        }else{
            // Without a query, one is started with ?, so the result always carries ClientInfo's
            // query string in that case.
            result=result+"?"+ClientInfo.getInstance().getQueryString();
        }
        return result;
    }
    public static String appendSignatureAlways(String url){


        // Unlike appendSignature, this always joins with & and makes no host exception, so the
        // caller must pass a URL that already has a query.
        String result=url+"&"+ ClientInfo.getInstance().getQueryString();
        return result;
    }
    public static void sendStatistics(String text, ResponseListener responseListener2){
        try {
            JsonRequest jsonRequest=new JsonRequest("api/savelog",responseListener2);
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("statistics",text);
                JSONObject data=new JSONObject();
                data.put("sessionId", ClientInfo.getInstance().getSessionId());
                data.put("netState", NetReceiver.getNetState());
                data.put("ip", ClientInfo.getInstance().getLocalIpAddress());
                // The session, network and IP fields go through ClientInfo.encodeData instead of
                // being sent as plain JSON.
                jsonObject.put("data", ClientInfo.getInstance().encodeData(data));


            } catch (JSONException e) {
                // A JSON failure is only printed. The request is still sent with whatever fields
                // were put before the failure.
                e.printStackTrace();
            }
            jsonRequest.setTimeout(2 * 1000);
            jsonRequest.setParams(jsonObject).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String getCartUrl(){
        String base_url= ClientInfo.getInstance().getHost();
        String cartUrl;
        // The host is matched by substring, in order. A host containing both markers gets the
        // stage cart URL, and any host with neither falls back to the default.
        if(base_url.contains("stage")){
            cartUrl=String.format("http://cart.m.stage.com");
        }else if(base_url.contains("prod")){
            cartUrl= String.format("http://cart.m.prod.com");
        }else{
            cartUrl=String.format("http://cart.m.shop.example");
        }
        return cartUrl;
    }
    public static void syncUserInfo(String uid){
        try {
            JsonRequest jsonRequest=new JsonRequest("api/setUserInfo", new UserInfoSyncCallback());
            JSONObject jparam=new JSONObject();
            try {
                jparam.put("user_id", uid);
                jparam.put("app_id", ClientInfo.getInstance().getAppId());
                jparam.put("app_type", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Retries up to three times. The result only sets the SYN_USERINFO preference through
            // UserInfoSyncCallback.
            jsonRequest.setParams(jparam).setRetryCount(3).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String buildPagedUrl(String name,int type,int page){
        // The base map comes from ClientInfo and sort and page are added on top of it. TreeMap
        // keeps the keys in natural order, for example page before sort.
        TreeMap params= ClientInfo.getInstance().buildBaseParams();
        params.put("sort",type);
        params.put("page",page);
        return name+"?"+ClientInfo.getInstance().joinParams(params);
    }

    public static String buildApiUrl(String method){
        String baseUrl= ClientInfo.getInstance().getHost();
        return String.format("%s/%s",baseUrl,method);
    }
}
