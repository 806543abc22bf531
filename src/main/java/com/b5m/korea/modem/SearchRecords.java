/*
 * A B5MBaseItem whose single field res carries a GoodsList.
 */
package com.b5m.korea.modem;

import com.b5m.core.commons.B5MBaseItem;

public class SearchRecords extends B5MBaseItem {
    public GoodsList res;
}
