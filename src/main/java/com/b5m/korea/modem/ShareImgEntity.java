/*
 * Holds a share key, a type, a source code and content; the constructor sets all four, overwriting
 * the field defaults.
 */
package com.b5m.korea.modem;

public class ShareImgEntity {
    public String ShareKey = "";
    public int type = 0;
    public int src = 0;
    public String content = "";

    public ShareImgEntity(String ShareKey, int type, int src, String content) {
        this.ShareKey = ShareKey;
        this.type = type;
        this.src = src;
        this.content = content;
    }
}
