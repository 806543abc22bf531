package com.b5m.korea.b;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.y;
import com.b5m.core.commons.ApiRequest;
import com.b5m.korea.utils.ToastUtils;

import org.json.JSONObject;

/* Handles user info responses; subclasses override onUserInfoParsed and onFinished. */
public class UserInfoResponseHandler extends com.android.volley.a.h{

    @Override
    public void b(com.android.volley.a.j baseResponse2) {
        super.b(baseResponse2);
        try{
           JSONObject jsonObject=new JSONObject(baseResponse2.aO);
            Log.i("zytest","jsonObject:"+jsonObject);
           if(jsonObject.optBoolean("ok")){
               try{

                   JSONObject innerData=jsonObject.optJSONObject("data");
                   String uid=innerData.optString("userId");
                   ApiRequest.putBoolean("isVip",innerData.optBoolean("isVip"));
                   if(!TextUtils.isEmpty(uid)){
                       ApiRequest.putString("userId",uid);
                       ApiHelper.syncUserInfo(uid);

                   }
               }catch(Exception e){
                   e.printStackTrace();
               }
               this.onUserInfoParsed(jsonObject);
               this.onFinished();
           }else{
               ToastUtils.show(jsonObject.optString("msg"));
               this.onFinished();
           }
        }catch(Exception e){
            e.printStackTrace();
            this.onFinished();
        }
    }
    public void onUserInfoParsed(JSONObject jsonObject){
        //Override me!
    }

    public void onFinished(){
        //Override me
    }
    @Override
    public void d(y volleyError) {
        super.d(volleyError);
        this.onFinished();
    }


}
