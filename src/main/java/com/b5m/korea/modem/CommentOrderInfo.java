/*
 * Holds the goods details for one order, extending B5MBaseItem, with plain getters and setters.
 */
package com.b5m.korea.modem;

import com.b5m.core.commons.B5MBaseItem;

/**
 * 订单信息
 *
 */
public class CommentOrderInfo extends B5MBaseItem {
    private String goodsImgUrl;
    private String goodsName;
    /**
     * The price is kept as text. No numeric parsing or formatting happens in this class.
     */
    private String goodsPrice;
    private String goodsUrl;
    /**
     * The order number is also a String, so leading zeros or letters are kept as given.
     */
    private String orderNum;

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
