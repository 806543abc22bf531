package com.b5m.korea.b;

import com.android.volley.api.c_2;
import com.android.volley.api.g;
import com.b5m.core.commons.AppEnvironment;
import com.b5m.core.commons.NetReceiver;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiHelper {
    public static String appendSignature(String url){
        String result=url;

        if(result.indexOf("?")!=-1){
            if(result.indexOf("pay.shop.example")==-1 && result.indexOf("alipay.com")==-1){

                result=result+"&"+ AppEnvironment.getInstance().getCommonQuery();
            }
        }else{
            result=result+"?"+AppEnvironment.getInstance().getCommonQuery();
        }
        return result;
    }
    public static String appendSignatureAlways(String url){


        String result=url+"&"+ AppEnvironment.getInstance().getCommonQuery();
        return result;
    }
    public static void sendStatistics(String text, g responseListener2){
        try {
            c_2 jsonRequest=new c_2("api/savelog",responseListener2);
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("statistics",text);
                JSONObject data=new JSONObject();
                data.put("sessionId", AppEnvironment.getInstance().getSessionId());
                data.put("netState", NetReceiver.getNetState());
                data.put("ip", AppEnvironment.getInstance().getLocalIpAddress());
                jsonObject.put("data", AppEnvironment.getInstance().encodeData(data));


            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonRequest.a(2 * 1000);
            jsonRequest.a(jsonObject).a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String getCartUrl(){
        String base_url= AppEnvironment.getInstance().getBaseUrl();
        String cartUrl;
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
            c_2 jsonRequest=new c_2("api/setUserInfo", new UserInfoSyncCallback());
            JSONObject jparam=new JSONObject();
            try {
                jparam.put("user_id", uid);
                jparam.put("app_id", AppEnvironment.getInstance().getAppId());
                jparam.put("app_type", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonRequest.a(jparam).b(3).a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String buildPagedUrl(String name,int type,int page){
        TreeMap params= AppEnvironment.getInstance().getBaseParams();
        params.put("sort",type);
        params.put("page",page);
        return name+"?"+AppEnvironment.getInstance().toQueryString(params);
    }

    public static String buildApiUrl(String method){
        String baseUrl= AppEnvironment.getInstance().getBaseUrl();
        return String.format("%s/%s",baseUrl,method);
    }
}
