/*
 * Plain data holder for one coupon row, with public fields and no behaviour. Type is an int and
 * every other field is text.
 */
package com.b5m.korea.model;

/**
 * A coupon of the coupon list: its list type and what the list shows.
 */
public class Coupon {
    public int type;
    /** appPromotionUrl */
    public String url;
    /** discountAmountStr */
    public String price;
    public String name;
    public String descText;
    public String timeText;
    public String description;
}
