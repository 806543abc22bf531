/*
 * Holds the user's favourites list as a list of FavoriteItem entries. Each entry stores its site,
 * picture, goods link, creation time, prices, title, an identifier, status and a self-support
 * marker as plain strings with getters and setters. Unlike CommentInfo, getList does no lazy
 * creation.
 */
package com.b5m.korea.modem;

import java.util.List;

/**
 * 我的收藏信息
 *
 */
public class FavoriteInfo {
    /**
     * Null until setList is called, and getList returns it unchanged, so callers must check for
     * null.
     */
    private List<FavoriteItem> list;

    /**
     * This is a non-static inner class, so creating one needs an enclosing FavoriteInfo instance.
     */
    public class FavoriteItem {
        private String webSite;
        private String picUrl;
        private String goodsUrl;
        private String createTime;
        /**
         * Both price fields are strings, and no comparison or arithmetic between them happens in
         * this class.
         */
        private String price;
        private String collectionPrice;
        private String title;
        private String ugcId;
        /**
         * Kept as a raw String. No coded value is interpreted here.
         */
        private String status;
        /**
         * Also a raw String, stored and returned without conversion.
         */
        private String selfSupport;

        public String getCollectionPrice() {
            return collectionPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getSelfSupport() {
            return selfSupport;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUgcId() {
            return ugcId;
        }

        public String getWebSite() {
            return webSite;
        }

        public void setCollectionPrice(String collectionPrice) {
            this.collectionPrice = collectionPrice;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSelfSupport(String selfSupport) {
            this.selfSupport = selfSupport;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUgcId(String ugcId) {
            this.ugcId = ugcId;
        }

        public void setWebSite(String webSite) {
            this.webSite = webSite;
        }

        /**
         * Lists all ten fields in declaration order, each in quotes, so a null field prints as
         * 'null'.
         */
        @Override
        public String toString() {
            return "FavoriteItem{" +
                    "webSite='" + webSite + '\'' +
                    ", picUrl='" + picUrl + '\'' +
                    ", goodsUrl='" + goodsUrl + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", price='" + price + '\'' +
                    ", collectionPrice='" + collectionPrice + '\'' +
                    ", title='" + title + '\'' +
                    ", ugcId='" + ugcId + '\'' +
                    ", status='" + status + '\'' +
                    ", selfSupport='" + selfSupport + '\'' +
                    '}';
        }
    }

    public List<FavoriteItem> getList() {
        return list;
    }

    public void setList(List<FavoriteItem> list) {
        this.list = list;
    }
}
