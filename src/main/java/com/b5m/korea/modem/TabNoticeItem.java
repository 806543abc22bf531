/*
 * Pairs a tab id with a count, both kept as strings, so a numeric count must be parsed before use.
 */
package com.b5m.korea.modem;

public class TabNoticeItem  {

    private String count;
    private String tabId;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
