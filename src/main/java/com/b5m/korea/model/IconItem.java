/*
 * Plain data holder for one home-page icon, whose fields cover several reply layouts at once.
 */
package com.b5m.korea.model;

/**
 * A quick-entry or brand icon of the home page. The home-page versions name the image (imageUrl,
 * imgUrl, image), the show-name flag (useName, useNameType, state; "is_use_name", 2 when absent) and
 * the statistics label (productInfo, trackInfo) differently; each name is kept.
 */
public class IconItem {
    public String name;
    /**
     * All three show-name flags start at 2, so a reply that omits them reads as 2.
     */
    public int useName = 2;
    public int useNameType = 2;
    public int state = 2;
    public String imageUrl;
    public String imgUrl;
    public String image;
    public String url;
    /**
     * Both labels are created along with the item, so callers can fill them without a null check.
     */
    public ProductInfo productInfo = new ProductInfo();
    public ProductInfo trackInfo = new ProductInfo();
}
