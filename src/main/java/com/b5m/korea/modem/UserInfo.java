/*
 * Holds the user's profile and moves it between screens as a Parcel. The Parcel constructor and
 * writeToParcel go through the same fields in the same order after the base class's fields; the
 * one boolean travels as an int. transCurrentResidence turns the combined residence string into
 * separate province and city codes plus a display name. It changes nothing once a city code is
 * set.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.b5m.core.commons.B5MBaseItem;
import com.b5m.korea.database.RegionDao;

/**
 * The signed-in user's profile, as userInfo/getUserInfo returns it (parsed by fastjson), passed
 * between screens as the Parcelable "userinfo".
 */
public class UserInfo extends B5MBaseItem {
    public String avatar;
    public String nickName;
    /** "male" or "female" */
    public String gender;
    /** yyyy-MM-dd */
    public String birthdayStr;
    public String email;
    public String mobile;
    /** "province city", filled by transCurrentResidence */
    public String area;
    public String cCode;
    public String pCode;
    /** "pCode-cCode", the form ModifyImp sends */
    public String currentResidence;
    public int isMobileBind;
    /** -1 unknown, 0 not set, 1 set */
    public int isSetPayPassword;
    public boolean isIconChange;

    public UserInfo() {
    }

    /**
     * The read order must follow writeToParcel exactly. A field inserted in only one of the two
     * methods shifts every later value.
     */
    protected UserInfo(Parcel in) {
        super(in);
        avatar = in.readString();
        nickName = in.readString();
        gender = in.readString();
        birthdayStr = in.readString();
        email = in.readString();
        mobile = in.readString();
        area = in.readString();
        cCode = in.readString();
        pCode = in.readString();
        currentResidence = in.readString();
        isMobileBind = in.readInt();
        isSetPayPassword = in.readInt();
        // The flag travels as an int. The value written as 1 reads back as true, and 0 as false.
        isIconChange = in.readInt() != 0;
    }

    /**
     * Splits currentResidence ("pCode-cCode") into the two codes and looks up the area name; codes
     * already picked (ModifyUserAreaFragment) are kept.
     */
    public void transCurrentResidence() {
        // Runs only when no city code is set yet and the residence holds a dash, so a second call,
        // or one made after a city was picked, changes nothing.
        if (TextUtils.isEmpty(cCode) && !TextUtils.isEmpty(currentResidence) && currentResidence.contains("-")) {
            // The limit 2 splits at the first dash only. For example, "31-3101" gives pCode "31"
            // and cCode "3101", and "a-b-c" gives pCode "a" and cCode "b-c".
            String[] codes = currentResidence.split("-", 2);
            pCode = codes[0];
            cCode = codes[1];
            // The region lookup takes the city code first and the province code second.
            area = RegionDao.getRegionName(cCode, pCode);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeString(gender);
        dest.writeString(birthdayStr);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(area);
        dest.writeString(cCode);
        dest.writeString(pCode);
        dest.writeString(currentResidence);
        dest.writeInt(isMobileBind);
        dest.writeInt(isSetPayPassword);
        // Written as 1 or 0 so the constructor can rebuild the boolean with readInt.
        dest.writeInt(isIconChange ? 1 : 0);
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
