/*
 * Holds app version information: a description, a download URL, a version value and a version
 * name, all kept as strings with getters and setters.
 */
package com.b5m.korea.modem;

import com.b5m.core.commons.B5MBaseItem;

public class VersionEntity extends B5MBaseItem {
    private String desc;
    private String url;
    /**
     * The version is kept as a String, so no numeric comparison is done here.
     */
    private String ver;
    private String verName;

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getVer() {
        return ver;
    }

    public String getVerName() {
        return verName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    @Override
    public String toString() {
        return "VersionEntity{" +
                "desc='" + desc + '\'' +
                ", url='" + url + '\'' +
                ", ver='" + ver + '\'' +
                ", verName='" + verName + '\'' +
                '}';
    }
}
