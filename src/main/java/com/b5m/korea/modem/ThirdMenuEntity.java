/*
 * Bean for one menu entry: int id and tabId, a title, a url, a loginURL and two image strings,
 * select_img and normal_img. Accessors only read and write the fields, so unset strings stay null
 * and unset ids stay 0.
 */
package com.b5m.korea.modem;

public class ThirdMenuEntity {

    private String loginURL;
    private int id;
    private String select_img;
    private String normal_img;
    /**
     * tabId is an int here, whereas TabNoticeItem keeps its tabId as a String, so matching the two
     * needs a conversion.
     */
    private int tabId;
    private String title;
    private String url;

    public String getLoginURL() {
        return loginURL;
    }

    public void setLoginURL(String loginURL) {
        this.loginURL = loginURL;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSelect_img() {
        return select_img;
    }

    public void setSelect_img(String select_img) {
        this.select_img = select_img;
    }

    public String getNormal_img() {
        return normal_img;
    }

    public void setNormal_img(String normal_img) {
        this.normal_img = normal_img;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
