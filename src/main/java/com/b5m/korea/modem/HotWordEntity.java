/*
 * Holds one hot search word as a title and link pair with getters and setters.
 */
package com.b5m.korea.modem;

/**
 * 热搜词model
 *
 */
public class HotWordEntity {
    private String c_title;
    private String c_link;

    public String getC_link() {
        return c_link;
    }

    public String getC_title() {
        return c_title;
    }

    public void setC_link(String c_link) {
        this.c_link = c_link;
    }

    public void setC_title(String c_title) {
        this.c_title = c_title;
    }
}
