/*
 * Plain data holder for one goods tile; every field is public and is read and written directly,
 * with no accessors.
 */
package com.b5m.korea.model;

/**
 * A goods tile of a home-page sales floor. The home-page versions name the image (imageUrl, imgUrl,
 * image), the country flag (countryIcon, countryIconUrl, nation_image) and the statistics label
 * (productInfo, trackInfo) differently; each name is kept.
 */
public class SaleItem {
    public String imageUrl;
    public String imgUrl;
    public String image;
    public String countryIcon;
    public String countryIconUrl;
    public String nation_image;
    public String title;
    public String salePrice;
    public String url;
    /**
     * Both statistics labels start as empty ProductInfo objects rather than null, so code that
     * reads one before any data arrives finds an empty object.
     */
    public ProductInfo productInfo = new ProductInfo();
    public ProductInfo trackInfo = new ProductInfo();
}
