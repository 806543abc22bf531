/*
 * Price, quantity, SKU id and store for one SKU entry. SkuItem.setSku fills instances through
 * fastjson, which maps keys onto these bean properties; ints stay 0 when their key is absent.
 */
package com.b5m.korea.modem;

public class SkuItemEntity {
    private String price;
    private int quantity;
    private String sku_id;
    private int store;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }
}
