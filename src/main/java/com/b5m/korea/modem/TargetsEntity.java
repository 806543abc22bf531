/*
 * A title, an int drawable and a url; needLogin starts true unless cleared.
 */
package com.b5m.korea.modem;

public class TargetsEntity {
    public String title;
    public int drawable;
    public String url;
    public boolean needLogin = true;
}
