/*
 * Parses a reply whose JSON carries an ok flag and a data object. When ok is set, it stores isVip,
 * stores userId if present and starts ApiHelper.syncUserInfo, then calls onUserInfoParsed and
 * onFinished in that order. Otherwise it shows msg as a toast. Every path, including parse
 * failures and network errors, reaches onFinished.
 */
package com.b5m.korea.b;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.korea.utils.ToastUtils;

import org.json.JSONObject;

/* Handles user info responses; subclasses override onUserInfoParsed and onFinished. */
public class UserInfoResponseHandler extends ResponseListener2{

    @Override
    public void onResponse(BaseResponse2 baseResponse2) {
        super.onResponse(baseResponse2);
        try{
           JSONObject jsonObject=new JSONObject(baseResponse2.json);
            Log.i("zytest","jsonObject:"+jsonObject);
           if(jsonObject.optBoolean("ok")){
               // Failures while reading the data fields are printed and do not stop
               // onUserInfoParsed, so subclasses still see the reply when data is missing.
               try{

                   JSONObject innerData=jsonObject.optJSONObject("data");
                   String uid=innerData.optString("userId");
                   PrefsHelper.putBoolean("isVip",innerData.optBoolean("isVip"));
                   // An empty userId skips both the stored value and the sync request, so any
                   // earlier userId stays in place.
                   if(!TextUtils.isEmpty(uid)){
                       PrefsHelper.putString("userId",uid);
                       ApiHelper.syncUserInfo(uid);

                   }
               }catch(Exception e){
                   e.printStackTrace();
               }
               this.onUserInfoParsed(jsonObject);
               this.onFinished();
           }else{
               ToastUtils.showToast(jsonObject.optString("msg"));
               this.onFinished();
           }
        }catch(Exception e){
            // This also catches exceptions thrown by the subclass hooks, so an onUserInfoParsed
            // that throws still leads to onFinished here.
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
    public void onError(VolleyError volleyError) {
        super.onError(volleyError);
        this.onFinished();
    }


}
