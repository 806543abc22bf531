/*
 * Public avatar, pass, userId and username strings, each null until assigned.
 */
package com.b5m.korea.modem;

public class UserConfig {
    public String avatar;
    public String pass;
    public String userId;
    public String username;
}
