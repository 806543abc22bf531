/*
 * Holds one detail record as private fields behind public getters and setters, with no validation
 * or conversion, so values such as the end timestamp, limit count and rebate rate stay exactly the
 * strings they were set with. Section links are held in a non-static inner class, so each
 * SectionEntity can only be created through an enclosing DetailItem instance.
 */
package com.b5m.korea.modem;

import java.util.List;

public class DetailItem {

    private String activity_end_timestamp;

    /**
     * Null until setBanners is called; the getter returns the stored reference, not a copy.
     */
    private List<String> banners;

    private String index;

    private String limit_count;

    private String rebate_rate;

    private List<SectionEntity> section;

    private String self_support;

    private String shop_name;

    /**
     * The only primitive field, so it reads as 0 when never set, while the String and List fields
     * read as null.
     */
    private int show_type;

    private String sku;

    private String super_bz;

    public void setActivity_end_timestamp(String activity_end_timestamp) {
        this.activity_end_timestamp = activity_end_timestamp;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLimit_count(String limit_count) {
        this.limit_count = limit_count;
    }

    public void setRebate_rate(String rebate_rate) {
        this.rebate_rate = rebate_rate;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getSection.
     */
    public void setSection(List<SectionEntity> section) {
        this.section = section;
    }

    public void setSelf_support(String self_support) {
        this.self_support = self_support;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSuper_bz(String super_bz) {
        this.super_bz = super_bz;
    }

    public String getActivity_end_timestamp() {
        return activity_end_timestamp;
    }

    public List<String> getBanners() {
        return banners;
    }

    public String getIndex() {
        return index;
    }

    public String getLimit_count() {
        return limit_count;
    }

    public String getRebate_rate() {
        return rebate_rate;
    }

    public List<SectionEntity> getSection() {
        return section;
    }

    public String getSelf_support() {
        return self_support;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getShow_type() {
        return show_type;
    }

    public String getSku() {
        return sku;
    }

    public String getSuper_bz() {
        return super_bz;
    }


    /**
     * Because this class is not static, code outside DetailItem must create it as item.new
     * SectionEntity(), and each instance keeps a reference to its enclosing item.
     */
    public class SectionEntity {

        private String title;

        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
