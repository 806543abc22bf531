/*
 * Application configuration: search settings, home tabs, b5t items, an avatar list, detail regexes
 * and redirect rules. Parcelling carries search, tabs, scabtup, b5t and avatar, using
 * readParcelable for search and Java serialization for the two ArrayLists.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;
import com.b5m.core.modem.DetailRegex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppConfig extends B5MBaseItem implements Serializable {
    /**
     * Rebuilds instances through the package-private Parcel constructor.
     */
    public static final Parcelable.Creator<AppConfig> CREATOR = new Parcelable.Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };

    public Search search;
    /**
     * Declared as ArrayList so it can go through writeSerializable, which requires HomeTabItem to
     * be Serializable.
     */
    public ArrayList<HomeTabItem> tabs;
    public String scabtup;
    /**
     * b5t is serialized the same way, so JSItem must be Serializable too.
     */
    public ArrayList<JSItem> b5t;
    public String[] avatar;
    public List<DetailRegex> detailRegex;
    public List<RedirectEntity> redirect;


    /**
     * Non-static inner class, so each instance belongs to an enclosing AppConfig; its public
     * fields are also reachable through the getters and setters.
     */
    public class RedirectEntity extends B5MBaseItem {
        public String host;
        public String[] regex;

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String target;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String[] getRegex() {
            return regex;
        }

        public void setRegex(String[] regex) {
            this.regex = regex;
        }

    }

    /**
     * Reads search, tabs, scabtup, b5t and avatar in the order they are written; detailRegex and
     * redirect are never parcelled.
     */
    AppConfig(Parcel in) {
        // Search's class loader is passed so the nested Parcelable can be found when it is read
        // back.
        search = in.readParcelable(Search.class.getClassLoader());
        // Unchecked cast of the deserialized object back to the declared list type.
        tabs = (ArrayList<HomeTabItem>) in.readSerializable();
        scabtup = in.readString();
        b5t = (ArrayList<JSItem>) in.readSerializable();
        // createStringArray returns null when writeToParcel wrote a null array.
        avatar = in.createStringArray();
    }

    /**
     * Leaves every field null.
     */
    public AppConfig() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These five writes must stay in the same order as the reads in the Parcel constructor.
        dest.writeParcelable(search, flags);
        dest.writeSerializable(tabs);
        dest.writeString(scabtup);
        dest.writeSerializable(b5t);
        dest.writeStringArray(avatar);
    }
}
