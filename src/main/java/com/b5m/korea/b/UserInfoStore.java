/*
 * Keeps up to three saved user configs as a JSON array in preferences under userinfo, loaded once
 * at construction. A static method separately writes the current UserInfo under cinfo. Lookups
 * scan the in-memory list, and saveUser updates it and writes the whole list back.
 */
package com.b5m.korea.b;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.korea.modem.UserConfig;
import com.b5m.korea.modem.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoStore{
    private List<UserConfig> list;
    public UserInfoStore(){
        String jsonList= PrefsHelper.getString2("userinfo");
        try{
           jsonList= PrefsHelper.getString2("userinfo");
           list=JSON.parseArray(jsonList,UserConfig.class);
        }catch(Exception e){
            e.printStackTrace();
        }
        // A missing or malformed stored value leaves an empty list, so the other methods never see
        // null.
        if(list==null){
            list=new ArrayList<UserConfig>();
        }
    }

    public static void saveCurrentInfo(UserInfo userInfo){
           PrefsHelper.putString("cinfo", JSON.toJSONString(userInfo));
    }

    public UserConfig findUser(String userId){
        for(UserConfig userConfig : list){
            if(TextUtils.equals(userConfig.userId, userId)){
                return userConfig;
            }
        }
        return null;
    }

    public void saveUser(UserConfig user){
        boolean hasUser=false;

        for(UserConfig uc :list){
            // Users are matched by username here but by userId in findUser. A match is moved to
            // the end, and the break right after the remove stops the for-each from continuing
            // over the changed list.
            if(TextUtils.equals(uc.username, user.username)){
                list.remove(uc);
                list.add(user);
                hasUser=true;
                break;
            }
        }
        if(!hasUser){
            list.add(user);
        }
        // The list is oldest first, so the head is dropped. For example, three stored users plus a
        // new username gives four, and the first one goes.
        if(list.size()>3){
            list.remove(0);
        }
       PrefsHelper.putString("userinfo", JSON.toJSONString(list));

    }
}
