/*
 * Small text helpers: wrapping text in HTML font tags with a literal color or a color resource,
 * and checking strings for U+FFFD and U+FFFF or for the bytes of U+FFFD read as single characters.
 * It also reads an asset file into one string, with assets and resources taken from the
 * CoreApplication instance.
 */
package com.b5m.core.commons;

import android.util.Log;

import com.b5m.core.activity.CoreApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextHelper {

    /**
     * 使用某个颜色资源来包装文本
     *
     * @param txt
     * @param colorId
     * @return
     */
    public static String wrapWithColor(String txt, int colorId) {
        int color = CoreApplication.getInstance().getResources().getColor(colorId);
        // getColor returns an ARGB int that is written in decimal, so opaque red 0xFFFF0000
        // becomes -65536.
        return wrapInFont(txt, String.valueOf(color));
    }

    /**
     * 把字符串包进font标签中
     *
     * @param txt
     * @param color
     * @return
     */
    public static String wrapInFont(String txt, String color) {
        // No quotes or escaping are added: wrapInFont("hi", "red") gives <font
        // color=red>hi</font>.
        StringBuilder builder = new StringBuilder();
        builder.append("<font color=");
        builder.append(color);
        builder.append(">");
        builder.append(txt);
        builder.append("</font>");
        return builder.toString();
    }

    /**
     * Returns false if the string contains the char 0xFFFD or 0xFFFF.
     *
     * @param s
     * @return
     */
    public static final boolean hasNoInvalidChars(String s) {
        final char[] sc = s.toCharArray();
        for (int i = 0; i < sc.length; i++) {
            final char c = sc[i];
            // A char is never below 0, so this rejects exactly 0xFFFD and 0xFFFF; 0xFFFE and all
            // lower values pass.
            if ((c < 0 || c >= 0xfffd) && (c <= 0xfffd || c >= 0xffff)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether the string contains the UTF-8 bytes of the replacement
     * char 0xFFFD read as single-byte characters.
     */
    public static final boolean containsReplacementChar(String s) {
        // Does not match a string that holds U+FFFD itself.
        return s.contains("\u00ef\u00bf\u00bd"); // 0xfffd
    }

    /**
     * 读取资源文件
     *
     * @param filename
     * @return
     */
    public static String readAssetText(String filename) {
        InputStream is = null;
        StringBuilder txt = new StringBuilder();
        try {
            is = CoreApplication.getInstance().getAssets().open(filename);
            if (is != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators and a newline is added after each line, so
                    // CRLF becomes LF and non-empty output ends with a newline.
                    txt.append(line).append("\n");
                }
            }
        } catch (IOException e) {
            // On failure, the text read so far is returned, or an empty string if the asset could
            // not be opened.
            Log.w("ApplicationUtils", String.format("Unable to load resource %s: %s", filename, e.getMessage()));
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.w("ApplicationUtils", String.format("Unable to load resource %s: %s", filename, e.getMessage()));
                }
            }
        }
        return txt.toString();
    }

}
