package com.b5m.korea.b;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.android.volley.api.c_2;
import com.android.volley.api.f;
import com.android.volley.api.m;
import com.b5m.core.commons.AppEnvironment;
import com.b5m.core.views.DialogFactory;
import com.b5m.korea.modem.ModifyImp;
import com.b5m.korea.modem.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUpdater {
    Dialog loadingDialog;
    UserInfo userInfo;
    UserInfoResponseHandler callback;

    public UserInfoUpdater(Context context){
        loadingDialog= DialogFactory.createLoadingDialog(context);
        loadingDialog.setCancelable(false);
    }



    public static void fetchUserInfo(UserInfoResponseHandler callback){
        c_2 request=new c_2(callback);
        JSONObject param=new JSONObject();
        try{
            param.put("userid", AppEnvironment.getInstance().getUserId());
        }catch(Exception e){
            e.printStackTrace();
        }
        request.a(1000L * 60 * 10).a(true);
        request.a( ApiHelper.buildApiUrl("userInfo/getUserInfo")).a(param);
        request.a();
    }
    public void updateUserInfo(UserInfo userInfo,  UserInfoResponseHandler userfetchCallback){
        loadingDialog.show();
        this.userInfo=userInfo;
        this.callback=userfetchCallback;
        if (userInfo.isIconChange) {
          uploadAvatar(userInfo.avatar);
        } else {
           submitUserInfo(this.userInfo);
        }
    }
    public void uploadAvatar(String filePath){
        m imageUploadRequest=new m( ApiHelper.buildApiUrl("userInfo/upload"),
                new AvatarUploadSuccessListener(this),new UploadErrorListener(this),new UploadProgressListener(this));
        imageUploadRequest.a(Uri.parse(filePath));
        f.a(imageUploadRequest, "upload");
    }


    public void submitUserInfo(UserInfo userInfo){
        c_2 jsonRequest=new c_2(new UserInfoUpdateCallback(this));
        String str= JSON.toJSONString(new ModifyImp(userInfo, AppEnvironment.getInstance().getUserId()));
        try{
            JSONObject jsonObject=new JSONObject(str);
            jsonRequest.a(ApiHelper.buildApiUrl("userInfo/updateBaseInfo")).a(jsonObject).a();
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
}
