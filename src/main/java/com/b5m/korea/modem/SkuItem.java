/*
 * Holds a product's SKU data: price bounds as strings, a limit count, a status, a title flag, mini
 * pictures, and two parts built from org.json objects. setSkuProp turns an object of property
 * groups into an ordered SkuProps list. setSku turns an object keyed by SKU key into a map of
 * SkuItemEntity parsed with fastjson. Both catch and print any exception, so bad input leaves a
 * partial or empty result instead of throwing.
 */
package com.b5m.korea.modem;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkuItem {

    private String highestPrice;
    private String lowestPrice;

    private SkuProps skuProp;
    private Map<String, SkuItemEntity> sku;
    private int limitCount;
    private int status;
    private boolean title;
    private List<String> minipicture;

    public String getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public SkuProps getSkuProp() {
        return skuProp;
    }

    /**
     * Replaces skuProp with a new SkuProps on each call; a null argument gives an empty list, not
     * a null skuProp.
     */
    public void setSkuProp(JSONObject skuProp) {
        try {
            this.skuProp = new SkuProps(skuProp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Map<String, SkuItemEntity> getSku() {
        return sku;
    }

    /**
     * Merges into the map instead of replacing it: a repeat call keeps earlier keys and overwrites
     * equal ones. Before the first call getSku returns null; after any call, even one with null,
     * it returns a map.
     */
    public void setSku(JSONObject jobject) {
        try {
            if (sku == null) {
                sku = new HashMap<>();
            }
            if (jobject != null) {
                Iterator<String> iterator = jobject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Each value is turned back into text and parsed by fastjson into a
                    // SkuItemEntity. If a value is not an object, optJSONObject gives null,
                    // toString throws, and the loop stops with the earlier keys kept.
                    SkuItemEntity entity = JSON.parseObject(jobject.optJSONObject(key).toString(), SkuItemEntity.class);
                    sku.put(key, entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public List<String> getMinipicture() {
        return minipicture;
    }

    public void setMinipicture(List<String> minipicture) {
        this.minipicture = minipicture;
    }

    public class SkuProps {
        public List<SkuPropsEntity> skuPropsEntities;

        /**
         * The list is created before anything can throw, so skuPropsEntities is non-null even when
         * skuProps is null or parsing stops partway.
         */
        public SkuProps(JSONObject skuProps) {
            try {
                skuPropsEntities = new ArrayList<>();
                if (skuProps != null) {
                    Iterator iterator = skuProps.keys();
                    List<String> keys = new ArrayList<>();
                    while (iterator.hasNext()) {
                        keys.add((String) iterator.next());
                    }
                    final String json = skuProps.toString();
                    // order keys by where they appear in the JSON text, later ones first
                    Collections.sort(keys, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            // For the text {"size":…,"color":…}, indexOf gives size a smaller
                            // index than color, so compare ranks color first.
                            Integer integer1 = json.indexOf(o1);
                            Integer integer2 = json.indexOf(o2);
                            return integer2.compareTo(integer1);
                        }
                    });
                    JSONObject jobject;
                    for (String key : keys) {
                        SkuPropsEntity propsEntity = new SkuPropsEntity();
                        jobject = skuProps.optJSONObject(key);
                        // Name comes from the name key. A key whose value is not an object, or
                        // that lacks a props array, throws here, and the catch below keeps the
                        // entities already added.
                        propsEntity.Name = jobject.optString("name");
                        JSONArray jsonArray = jobject.optJSONArray("props");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            propsEntity.skuProps.add(jsonArray.optString(i));
                        }
                        skuPropsEntities.add(propsEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public class SkuPropsEntity {
            public String Name;
            public List<String> skuProps = new ArrayList<>();
        }
    }
}
