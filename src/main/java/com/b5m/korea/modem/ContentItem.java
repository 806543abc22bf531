/*
 * Plain holder for a product's comment page: rating averages, paging values, a nice-rate, a rate
 * map and a list of ListEntity comments. Every field is private, with a getter and setter that
 * store and return it unchanged and perform no checks. Nothing in this class parses or computes
 * values. ListEntity is an inner class, so each entry needs an enclosing ContentItem instance.
 */
package com.b5m.korea.modem;

import java.util.List;
import java.util.Map;

public class ContentItem {
    /**
     * The averages are ints, so any fractional average has to be rounded or cut before it is set
     * here.
     */
    private int b5mRateAvg;
    private int deliveryTimeAvg;
    private int goodsRateAvg;
    /**
     * limit and start are stored as given, and nothing checks that start is non-negative or that
     * limit matches the list's size.
     */
    private int limit;
    /**
     * This niceRate is a float, unlike the int niceRate in CommentsContent.
     */
    private float niceRate;
    private int start;
    private int total;
    /**
     * Stays null until setList is called.
     */
    private List<ListEntity> list;
    private Map<String, String> rateMap;
    private int logisticRateAvg;

    public int getB5mRateAvg() {
        return b5mRateAvg;
    }

    public int getDeliveryTimeAvg() {
        return deliveryTimeAvg;
    }

    public int getGoodsRateAvg() {
        return goodsRateAvg;
    }

    public int getLimit() {
        return limit;
    }

    public float getNiceRate() {
        return niceRate;
    }

    public int getStart() {
        return start;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show in this item.
     */
    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Returns the stored map itself, so callers share it with this item.
     */
    public Map<String, String> getRateMap() {
        return rateMap;
    }

    public int getLogisticRateAvg() {
        return logisticRateAvg;
    }

    public void setB5mRateAvg(int b5mRateAvg) {
        this.b5mRateAvg = b5mRateAvg;
    }

    public void setDeliveryTimeAvg(int deliveryTimeAvg) {
        this.deliveryTimeAvg = deliveryTimeAvg;
    }

    public void setGoodsRateAvg(int goodsRateAvg) {
        this.goodsRateAvg = goodsRateAvg;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNiceRate(float niceRate) {
        this.niceRate = niceRate;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setRateMap(Map<String, String> rateMap) {
        this.rateMap = rateMap;
    }

    public void setLogisticRateAvg(int logisticRateAvg) {
        this.logisticRateAvg = logisticRateAvg;
    }



    /**
     * Non-static inner class, so creating one needs an outer instance, as in item.new
     * ListEntity().
     */
    public class ListEntity {
        /**
         * addTime is a long, while approveTime, deliveryTime, updateTime and addTime_info are
         * separate strings that are not kept in step with it.
         */
        private long addTime;
        private String approveTime;
        private String avatar;
        private String avatar_img;
        /**
         * b5mRate, goodsRate and logisticRate are per-entry ints kept with no range check.
         */
        private int b5mRate;
        private String buyerId;
        private String content;
        private String deliveryTime;
        private String docId;
        private int goodsRate;
        /**
         * The getter is named isHasImage, and nothing ties this flag to whether images is set.
         */
        private boolean hasImage;
        private  int id;
        /**
         * images and images_fmt are separate strings, so setting one does not change the other.
         */
        private String images;
        /**
         * is_vip is an int rather than a boolean, and any value is kept.
         */
        private int is_vip;
        private String itemName;
        private int logisticRate;
        /**
         * nickName and nickName_n are separate fields with separate accessors.
         */
        private String nickName;
        private String nickName_n;
        /**
         * price is an int, so a fractional amount cannot be held.
         */
        private int price;
        private String skuName;
        private String source;
        private int status;
        private int type;
        private String updateTime;
        private  String addTime_info;
        private String images_fmt;

        public String getAddTime_info() {
            return addTime_info;
        }

        public void setAddTime_info(String addTime_info) {
            this.addTime_info = addTime_info;
        }



        public long getAddTime() {
            return addTime;
        }

        public String getApproveTime() {
            return approveTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar_img() {
            return avatar_img;
        }

        public int getB5mRate() {
            return b5mRate;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public String getContent() {
            return content;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getDocId() {
            return docId;
        }

        public int getGoodsRate() {
            return goodsRate;
        }

        public int getId() {
            return id;
        }

        public String getImages() {
            return images;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public String getItemName() {
            return itemName;
        }

        public int getLogisticRate() {
            return logisticRate;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNickName_n() {
            return nickName_n;
        }

        public int getPrice() {
            return price;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSource() {
            return source;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public boolean isHasImage() {
            return hasImage;
        }

        /**
         * Stores the long as given, with no unit conversion.
         */
        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public void setApproveTime(String approveTime) {
            this.approveTime = approveTime;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_img(String avatar_img) {
            this.avatar_img = avatar_img;
        }

        public void setB5mRate(int b5mRate) {
            this.b5mRate = b5mRate;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public void setGoodsRate(int goodsRate) {
            this.goodsRate = goodsRate;
        }

        public void setHasImage(boolean hasImage) {
            this.hasImage = hasImage;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setLogisticRate(int logisticRate) {
            this.logisticRate = logisticRate;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNickName_n(String nickName_n) {
            this.nickName_n = nickName_n;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getImages_fmt() {
            return images_fmt;
        }

        public void setImages_fmt(String images_fmt) {
            this.images_fmt = images_fmt;
        }
    }
}
