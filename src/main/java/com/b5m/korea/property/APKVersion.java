/*
 * Holds an app package's version data. It comes either from the installed package (name, verName,
 * verCode) or from the update server's reply (ver, url, desc). Two instances compare by package
 * name and versionName, both case-insensitively.
 */
package com.b5m.korea.property;

import com.b5m.core.commons.B5MBaseItem;

public class APKVersion extends B5MBaseItem {

    private static final long serialVersionUID = 1L;
    public String name;                 // 包名
    public String verName;              // versionName
    /**
     * Stays -1 for the upgrade and no-arg constructors, since only the local-install constructor
     * sets it.
     */
    public int verCode = -1;            // versionCode
    public String url;                  // 升级地址, 当前版本为空
    public String ver;                  // 最新版本
    public String desc;                 // 更新内容, option1;option2;option3

    /**
     * 本地安装信息
     */
    public APKVersion(String name, String verName, int verCode, String url) {
        this.name = name;
        this.verName = verName;
        this.url = url;
        this.verCode = verCode;
    }

    /**
     * 升级时apk版本信息
     */
    public APKVersion(String name, String ver, String url, String desc) {
        this.name = name;
        this.url = url;
        this.ver = ver;
        this.desc = desc;
    }

    /**
     * VersionResponseHandler's JSON.parseObject builds instances through this and then fills the
     * public fields.
     */
    public APKVersion() {
    }

    @Override
    public boolean equals(Object o) {
        // Only name and verName decide equality, so verCode, url, ver and desc are ignored. Any
        // other class falls back to the superclass.
        if (o.getClass().equals(this.getClass())) {
            APKVersion vi = (APKVersion) o;
            if (vi.name.equalsIgnoreCase(name)) {
                return vi.verName == null ? this.verName == null : vi.verName.equalsIgnoreCase(this.verName);
            }
        }
        return super.equals(o);
    }

    @Override
    public String toString() {
        return "APKVersion{" +
                "name='" + name + '\'' +
                ", verName='" + verName + '\'' +
                ", verCode=" + verCode +
                ", url='" + url + '\'' +
                ", ver='" + ver + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
