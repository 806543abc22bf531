/*
 * Keeps a single redirect URL in a static field. Each setRedirect call overwrites the previous
 * one.
 */
package com.b5m.korea.utils;

/**
 * Holds the page to open once the user has signed in.
 */
public class LoginHelper {
    private static String redirect;

    public static void setRedirect(String url) {
        redirect = url;
    }
}
