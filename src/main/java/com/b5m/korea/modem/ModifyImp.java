/*
 * Builds a user profile update as a B5MBaseItem. Every field starts as an empty string, and the
 * constructor copies in only the non-empty values from UserInfo and the given id, so no field is
 * null right after construction.
 */
package com.b5m.korea.modem;

import android.text.TextUtils;

import com.b5m.core.commons.B5MBaseItem;

public class ModifyImp extends B5MBaseItem {
    public String userid = "";
    public String gender = "";
    public String nickname = "";
    public String email = "";
    public String mobile = "";
    public String city = "";
    public String realName = "";
    public String hometown = "";
    public String currentResidence = "";
    public String birthdayStr = "";
    public String constellation = "";

    public ModifyImp(UserInfo userInfo, String userId) {
        if(!TextUtils.isEmpty(userId)){
            userid = userId;
        }
        if(!TextUtils.isEmpty(userInfo.gender)){
            gender = userInfo.gender;
        }
        if(!TextUtils.isEmpty(userInfo.nickName)){
            nickname = userInfo.nickName;
        }
        if(!TextUtils.isEmpty(userInfo.birthdayStr)){
            birthdayStr = userInfo.birthdayStr;
        }
        if(!TextUtils.isEmpty(userInfo.email)){
            email = userInfo.email;
        }
        if(!TextUtils.isEmpty(userInfo.mobile)){
            mobile = userInfo.mobile;
        }
        // currentResidence needs both codes and joins them as pCode, a hyphen, then cCode; e.g. 11
        // and 01 give 11-01. If either code is empty, it stays empty.
        if(!TextUtils.isEmpty(userInfo.cCode) && !TextUtils.isEmpty(userInfo.pCode)) {
            currentResidence = userInfo.pCode + "-" + userInfo.cCode;
        }
    }
}
