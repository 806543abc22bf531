/*
 * Drives a user profile update behind a loading dialog that cannot be cancelled. updateUserInfo
 * stores the info and the final handler in fields shared with the listener classes, then either
 * uploads the avatar first or goes straight to submitUserInfo. After a successful submit,
 * UserInfoUpdateCallback refetches the user info, and UserInfoRefreshCallback hands the result to
 * the stored handler. One instance runs one update at a time, because a second call overwrites
 * userInfo and callback.
 */
package com.b5m.korea.b;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.android.volley.api.ImageUploadRequest;
import com.android.volley.api.JsonRequest;
import com.android.volley.api.VolleyManager;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.views.DialogFactory;
import com.b5m.korea.modem.ModifyImp;
import com.b5m.korea.modem.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUpdater {
    /**
     * Package-private so the listener classes can dismiss it when the flow ends or fails.
     */
    Dialog loadingDialog;
    UserInfo userInfo;
    UserInfoResponseHandler callback;

    public UserInfoUpdater(Context context){
        loadingDialog= DialogFactory.create(context);
        loadingDialog.setCancelable(false);
    }



    public static void fetchUserInfo(UserInfoResponseHandler callback){
        JsonRequest request=new JsonRequest(callback);
        JSONObject param=new JSONObject();
        try{
            // The userid comes from ClientInfo, not from the caller, so this always fetches the
            // signed-in user.
            param.put("userid", ClientInfo.getInstance().getUserId());
        }catch(Exception e){
            e.printStackTrace();
        }
        // A ten-minute cache time (1000 * 60 * 10 ms) is set, but caching is turned off on the
        // same request.
        request.setCacheTime(1000L * 60 * 10).setShouldCache(false);
        request.setUrl( ApiHelper.buildApiUrl("userInfo/getUserInfo")).setParams(param);
        request.send();
    }
    public void updateUserInfo(UserInfo userInfo,  UserInfoResponseHandler userfetchCallback){
        loadingDialog.show();
        this.userInfo=userInfo;
        this.callback=userfetchCallback;
        // With isIconChange set, the avatar is uploaded first and AvatarUploadSuccessListener
        // calls submitUserInfo afterwards. Otherwise the info is submitted directly.
        if (userInfo.isIconChange) {
          uploadAvatar(userInfo.avatar);
        } else {
           submitUserInfo(this.userInfo);
        }
    }
    public void uploadAvatar(String filePath){
        ImageUploadRequest imageUploadRequest=new ImageUploadRequest( ApiHelper.buildApiUrl("userInfo/upload"),
                new AvatarUploadSuccessListener(this),new UploadErrorListener(this),new UploadProgressListener(this));
        imageUploadRequest.setImageUri(Uri.parse(filePath));
        // Queued through VolleyManager under the upload tag instead of being sent directly.
        VolleyManager.add(imageUploadRequest, "upload");
    }


    public void submitUserInfo(UserInfo userInfo){
        JsonRequest jsonRequest=new JsonRequest(new UserInfoUpdateCallback(this));
        // The body is built by serialising ModifyImp with fastjson and re-parsing it as an
        // org.json object. A parse failure is only printed, and no request is sent.
        String str= JSON.toJSONString(new ModifyImp(userInfo, ClientInfo.getInstance().getUserId()));
        try{
            JSONObject jsonObject=new JSONObject(str);
            jsonRequest.setUrl(ApiHelper.buildApiUrl("userInfo/updateBaseInfo")).setParams(jsonObject).send();
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
}
