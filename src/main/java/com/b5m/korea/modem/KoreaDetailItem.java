/*
 * Holds one product detail record in three parts: the product itself (DataEntity, with its sale
 * text, related goods, coupon and promotion types), a banner block of image strings and titled
 * links, and share data with its links. Every nested type is a non-static inner class, so creating
 * one outside its parent needs an enclosing instance, as in item.new DataEntity(). No method
 * computes anything. Accessors read and write fields as given, lists are returned and stored by
 * reference, and any field never set stays null, 0 or false.
 */
package com.b5m.korea.modem;

import java.util.List;

public class KoreaDetailItem {

    /**
     * data is public and also has getData/setData, so callers may reach it either way; the other
     * two parts are private and need their accessors.
     */
    public DataEntity data;

    /**
     * Null until setBanner_obj is called; nothing here creates a default banner block.
     */
    private Banner_objEntity banner_obj;

    private Share_objEntity share_obj;

    public Banner_objEntity getBanner_obj() {
        return banner_obj;
    }

    public DataEntity getData() {
        return data;
    }

    public Share_objEntity getShare_obj() {
        return share_obj;
    }

    public void setBanner_obj(Banner_objEntity banner_obj) {
        this.banner_obj = banner_obj;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setShare_obj(Share_objEntity share_obj) {
        this.share_obj = share_obj;
    }

    /**
     * Fields come in two kinds. The public ones (brand_name, send_desc, korea_new_sale_text,
     * korea_new_sale_app_url, postage_text, send_type_text, same_category_goods_list) have no
     * accessors and are read or written directly. All the others are private, each with a getter
     * and a setter.
     */
    public class DataEntity {
        /**
         * Identifiers are split between int (docid, source_id, platform_id, gift_id) and String
         * (shop_id, promotion_ids), so code that compares ids must use the declared type of each.
         */
        private int docid;
        public String brand_name;
        private String shop_id;
        private String shop_name;
        private int store;
        private int is_wechat;
        /**
         * Null until set; its sales field is a list of rows, each row a list of strings.
         */
        private Korea_sale_textEntity korea_sale_text;
        private int sales_quantity;
        private String url;
        private String promotion_ids;
        private int limit_count;
        private String outside_link;
        private String sub_title;
        private boolean is_self;
        public String send_desc;
        private String activity_end_time;
        private boolean is_filter;
        private boolean more;
        /**
         * Prices are strings (price, price_avg, activity_price, sku_price), while vip_price is an
         * int, so arithmetic on a string price needs parsing first and must cope with null or
         * non-numeric text.
         */
        private String price;
        private String source;
        private String cooperationWay;
        /**
         * Flags mix types: is_wechat, is_vip, is_postage and self_support are ints, while is_self,
         * is_filter, more, user_vip and comments are booleans.
         */
        private int is_vip;
        private String website;
        private int source_id;
        private int self_support;
        private String price_avg;
        private int gift_id;
        private int vip_price;
        private int is_postage;
        private int minNumber;
        private boolean user_vip;
        private boolean comments;
        private String original_picture;
        private String title;
        private String activity_price;
        private String promotion_texts;
        private String picture;
        /**
         * Stored as a long, and written through two setter overloads below, one taking int and one
         * taking long.
         */
        private long activity_end_timestamp;
        /**
         * getContent and setContent hand over this list itself and make no copy, so changes made
         * through either reference are shared.
         */
        private List<String> content;
        /**
         * Upper-case field name; its accessors getCreditLevel and setCreditLevel give it the bean
         * property name creditLevel.
         */
        private String CreditLevel;
        private int platform_id;

        /**
         * korea_new_sale_text and korea_new_sale_app_url are separate lists; nothing here keeps
         * them the same length or pairs their entries.
         */
        public List<String> korea_new_sale_text;
        /**应用跳转*/
        public List<String> korea_new_sale_app_url;
        /**
         * postage_text and send_type_text sit beside the int fields is_postage and send_type; no
         * code here derives one from the other.
         */
        public String postage_text;
        private int send_type;
        public String send_type_text;
        private String rebackinfo_url;
        /**
         * Rebate values mix types: rebate_bz and rebate_rate are ints, rebate_price and
         * rebate_rate_price are floats.
         */
        private int rebate_bz;
        private float rebate_price;
        private int rebate_rate;
        private float rebate_rate_price;
        private int validate_status;
        private int bk;
        private String sku_price;
        private String shop_url;
        private String vip_url;
        /**
         * Related goods as CommGoodsInfo entries, each holding its values as strings.
         */
        public List<CommGoodsInfo> same_category_goods_list;

        private int show_type;

        public int getShow_type() {
            return show_type;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }

        public String getSku_price() {
            return sku_price;
        }

        public void setSku_price(String sku_price) {
            this.sku_price = sku_price;
        }

        public String getShop_url() {
            return shop_url;
        }

        public void setShop_url(String shop_url) {
            this.shop_url = shop_url;
        }

        public String getVip_url() {
            return vip_url;
        }

        public void setVip_url(String vip_url) {
            this.vip_url = vip_url;
        }

        public int getValidate_status() {
            return validate_status;
        }

        public int getBk() {
            return bk;
        }

        public void setBk(int bk) {
            this.bk = bk;
        }

        public boolean isComments() {
            return comments;
        }

        public void setComments(boolean comments) {
            this.comments = comments;
        }

        public int getRebate_bz() {
            return rebate_bz;
        }

        public void setRebate_bz(int rebate_bz) {
            this.rebate_bz = rebate_bz;
        }

        public float getRebate_price() {
            return rebate_price;
        }

        public void setRebate_price(float rebate_price) {
            this.rebate_price = rebate_price;
        }

        public int getRebate_rate() {
            return rebate_rate;
        }

        public void setRebate_rate(int rebate_rate) {
            this.rebate_rate = rebate_rate;
        }

        public float getRebate_rate_price() {
            return rebate_rate_price;
        }

        public void setRebate_rate_price(float rebate_rate_price) {
            this.rebate_rate_price = rebate_rate_price;
        }

        public void setValidate_status(int validate_status) {
            this.validate_status = validate_status;
        }

        public List<String> getContent() {
            return content;
        }

        public String getCooperationWay() {
            return cooperationWay;
        }

        public void setCooperationWay(String cooperationWay) {
            this.cooperationWay = cooperationWay;
        }

        public String getCreditLevel() {
            return CreditLevel;
        }

        /**
         * The parameter is named credit_level, but the value goes into CreditLevel.
         */
        public void setCreditLevel(String credit_level) {
            this.CreditLevel = credit_level;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public int getDocid() {
            return docid;
        }

        public void setDocid(int docid) {
            this.docid = docid;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public int getStore() {
            return store;
        }

        public void setStore(int store) {
            this.store = store;
        }

        public int getIs_wechat() {
            return is_wechat;
        }

        public void setIs_wechat(int is_wechat) {
            this.is_wechat = is_wechat;
        }

        public Korea_sale_textEntity getKorea_sale_text() {
            return korea_sale_text;
        }

        public void setKorea_sale_text(Korea_sale_textEntity korea_sale_text) {
            this.korea_sale_text = korea_sale_text;
        }

        public int getSales_quantity() {
            return sales_quantity;
        }

        public void setSales_quantity(int sales_quantity) {
            this.sales_quantity = sales_quantity;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPromotion_ids() {
            return promotion_ids;
        }

        public void setPromotion_ids(String promotion_ids) {
            this.promotion_ids = promotion_ids;
        }

        public int getLimit_count() {
            return limit_count;
        }

        public void setLimit_count(int limit_count) {
            this.limit_count = limit_count;
        }

        public String getOutside_link() {
            return outside_link;
        }

        public void setOutside_link(String outside_link) {
            this.outside_link = outside_link;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        /**
         * isIs_self and is_self both return the same field; setIs_self is its only writer, so
         * either reader sees the last value set.
         */
        public boolean isIs_self() {
            return is_self;
        }

        public boolean is_self() {
            return is_self;
        }

        public void setIs_self(boolean is_self) {
            this.is_self = is_self;
        }

        public String getActivity_end_time() {
            return activity_end_time;
        }

        public void setActivity_end_time(String activity_end_time) {
            this.activity_end_time = activity_end_time;
        }

        /**
         * isIs_filter and is_filter both read the same field, which only setIs_filter writes.
         */
        public boolean isIs_filter() {
            return is_filter;
        }

        public boolean is_filter() {
            return is_filter;
        }

        public void setIs_filter(boolean is_filter) {
            this.is_filter = is_filter;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public int getSource_id() {
            return source_id;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public int getSelf_support() {
            return self_support;
        }

        public void setSelf_support(int self_support) {
            this.self_support = self_support;
        }

        public String getPrice_avg() {
            return price_avg;
        }

        public void setPrice_avg(String price_avg) {
            this.price_avg = price_avg;
        }

        public int getGift_id() {
            return gift_id;
        }

        public void setGift_id(int gift_id) {
            this.gift_id = gift_id;
        }

        public int getVip_price() {
            return vip_price;
        }

        public void setVip_price(int vip_price) {
            this.vip_price = vip_price;
        }

        public int getIs_postage() {
            return is_postage;
        }

        public void setIs_postage(int is_postage) {
            this.is_postage = is_postage;
        }

        public int getMinNumber() {
            return minNumber;
        }

        public void setMinNumber(int minNumber) {
            this.minNumber = minNumber;
        }

        public boolean isUser_vip() {
            return user_vip;
        }

        public void setUser_vip(boolean user_vip) {
            this.user_vip = user_vip;
        }

        public String getOriginal_picture() {
            return original_picture;
        }

        public void setOriginal_picture(String original_picture) {
            this.original_picture = original_picture;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActivity_price() {
            return activity_price;
        }

        public void setActivity_price(String activity_price) {
            this.activity_price = activity_price;
        }

        public String getPromotion_texts() {
            return promotion_texts;
        }

        public void setPromotion_texts(String promotion_texts) {
            this.promotion_texts = promotion_texts;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getPlatform_id() {
            return platform_id;
        }

        public void setPlatform_id(int platform_id) {
            this.platform_id = platform_id;
        }

        public int getSend_type() {
            return send_type;
        }

        public void setSend_type(int send_type) {
            this.send_type = send_type;
        }

        /**
         * Returns the long field, whichever of the two setters wrote it.
         */
        public long getActivity_end_timestamp() {
            return activity_end_timestamp;
        }

        /**
         * The int argument widens to long, so values written here stay within int range, up to
         * 2147483647. A call with an int argument picks this overload over the long one below.
         */
        public void setActivity_end_timestamp(int activity_end_timestamp) {
            this.activity_end_timestamp = activity_end_timestamp;
        }

        public String getRebackinfo_url() {
            return rebackinfo_url;
        }

        public void setRebackinfo_url(String rebackinfo_url) {
            this.rebackinfo_url = rebackinfo_url;
        }

        /**
         * Inner class of DataEntity, so an instance must be created from a DataEntity, e.g.
         * data.new Korea_sale_textEntity().
         */
        public class Korea_sale_textEntity {
            /**
             * 优惠信息.
             */
            private List<List<String>> sales;
            /**
             * 韩网提供服务.
             */
            private String service;

            /**
             * Returns the nested list as stored, so a caller that edits it edits this entity's
             * data.
             */
            public List<List<String>> getSales() {
                return sales;
            }


            public void setSales(List<List<String>> sales) {
                this.sales = sales;
            }

            public String getService() {
                return service;
            }

            public void setService(String service) {
                this.service = service;
            }
        }

        /**
         * The long overload: a call with a long argument, or a literal with an L suffix, lands
         * here and keeps the full long range.
         */
        public void setActivity_end_timestamp(long activity_end_timestamp) {
            this.activity_end_timestamp = activity_end_timestamp;
        }

        /**
         * Minimal related-goods entry with public fields; salePrice and salesQuantity are strings,
         * so sums or comparisons need parsing first.
         */
        public class CommGoodsInfo {
            public String id;
            public String title;
            public String img;
            public String salePrice;
            public String salesQuantity;

            /**
             * Explicit no-argument constructor; as an inner class it still takes the enclosing
             * DataEntity implicitly.
             */
            public CommGoodsInfo() {
            }

        }

        /**
         * A coupon of the product, as the coupon dialog shows it: whether it is collected, the
         * amount off, its scope, its condition, its validity and its description.
         */
        public class CouponStruct {
            /**
             * The class has no constructor or methods, so its fields start at false, 0 and null
             * until whoever builds it assigns each one.
             */
            public boolean isGet;
            /**
             * reduce is an int, unlike the string prices in DataEntity.
             */
            public int reduce;
            public String scope;
            public String showContent;
            public String timeStr;
            public String descr;
        }

        /**
         * A promotion of the product, as the promotion dialog lists it, and the page it opens.
         */
        public class PromotionStruct {
            /**
             * Both start null and are assigned directly; no method here reads them.
             */
            public String scope;
            public String url;
        }
    }

    /**
     * Banner block: a list of banner strings plus sections, each a title and url pair. Both lists
     * are stored and returned by reference and stay null until set.
     */
    public class Banner_objEntity {
        private List<String> banners;

        private List<SectionEntity> section;

        public List<String> getBanners() {
            return banners;
        }

        public void setBanners(List<String> banners) {
            this.banners = banners;
        }

        public List<SectionEntity> getSection() {
            return section;
        }

        public void setSection(List<SectionEntity> section) {
            this.section = section;
        }

        /**
         * One titled link in the banner block; title and url are set independently.
         */
        public class SectionEntity {
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Share data: an image url, text, a title and two separate link strings, url and share_link,
     * which nothing here keeps in step.
     */
    public class Share_objEntity {
        private String imageUrl;
        private String text;
        private String title;
        private String url;
        private String share_link;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShare_link() {

            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }
    }
}
