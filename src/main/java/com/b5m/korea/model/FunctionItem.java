/*
 * Plain data holder for one function-grid entry: its image, title and link, the contact fields qq,
 * weixin, phone and live, and extra.
 */
package com.b5m.korea.model;

/**
 * An entry of the user page's function grid, with the service contacts it may carry.
 */
public class FunctionItem {
    public String imgUrl;
    public String title;
    public String url;
    public String qq;
    public String weixin;
    public String phone;
    public String live;
    public String extra;
}
