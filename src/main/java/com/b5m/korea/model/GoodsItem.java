/*
 * Plain data holder shared by home-page goods tiles and order goods lines, with fields for both
 * uses.
 */
package com.b5m.korea.model;

/**
 * A goods item: a "discover" goods tile of the home page (its image as imgUrl or imageUrl, its
 * statistics label statInfo), or a goods line of an order (goods*, shopCode, platformCode).
 */
public class GoodsItem {
    public String title;
    public String description;
    public String imgUrl;
    public String imageUrl;
    public String price;
    public String url;
    public String goodsName;
    public String goodsId;
    public String goodsImg;
    public String goodsUrl;
    public String shopCode;
    public String platformCode;
    /**
     * Created along with the item, so statInfo is not null unless something assigns null to it.
     */
    public ProductInfo statInfo = new ProductInfo();
}
