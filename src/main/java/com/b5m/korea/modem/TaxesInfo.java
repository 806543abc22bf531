/*
 * Holds tax information for goods: a detail text, a rate or price text, and an int type.
 */
package com.b5m.korea.modem;

import com.b5m.core.commons.B5MBaseItem;

/**
 * 关税信息
 *
 */
public class TaxesInfo extends B5MBaseItem {
    private String detail;
    private String rateprice;
    private int type;

    public String getDetail() {
        return detail;
    }

    public String getRateprice() {
        return rateprice;
    }

    public int getType() {
        return type;
    }

    public boolean isContainTaxes() {
        // True only when type is 1. For example, 0 or 2 both return false.
        return type == 1;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setRateprice(String rateprice) {
        this.rateprice = rateprice;
    }

    public void setType(int type) {
        this.type = type;
    }

}
