/*
 * Sorts ViewPagerCompat.PageInfo entries by ascending position through the raw Comparator
 * interface.
 */
package com.b5m.korea.views.viewpage;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator {
    public int compareItems(ViewPagerCompat.PageInfo lhs, ViewPagerCompat.PageInfo rhs) {
        return lhs.position - rhs.position;
    }

    @Override
    public int compare(Object object, Object object2) {
        // Both arguments are cast, so passing anything other than PageInfo throws
        // ClassCastException.
        return compareItems(((ViewPagerCompat.PageInfo) object),(((ViewPagerCompat.PageInfo) object2)));
    }
}
