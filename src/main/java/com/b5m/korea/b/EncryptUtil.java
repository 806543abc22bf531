/*
 * Hashes text to a lowercase hex MD5 string.
 */
package com.b5m.korea.b;

import java.security.MessageDigest;

public class EncryptUtil {
    /**
     * The check value sent with a voice-code request: the lowercase hex MD5 of the text's UTF-8
     * bytes, or "" if it cannot be computed.
     */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a signed byte into 0 to 255, so -1 prints as "ff"; the 16 digest
                // bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null text, ends here and returns an empty result.
            return "";
        }
    }
}
