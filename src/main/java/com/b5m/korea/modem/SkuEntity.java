/*
 * Holds one SKU's price, value, count and id. The constructor sets all four and only getters are
 * exposed, so the values do not change after construction.
 */
package com.b5m.korea.modem;

public class SkuEntity {
    private String price;//goods price
    private String sku;//sku value
    private int count;
    private String skuid;//sku id

    public SkuEntity(String price, String sku, int count, String skuid) {
        this.price = price;
        this.sku = sku;
        this.count = count;
        this.skuid = skuid;
    }

    public int getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public String getSkuid() {
        return skuid;
    }
}
