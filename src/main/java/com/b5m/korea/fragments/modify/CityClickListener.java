/*
 * Handles a tap in ModifyUserAreaFragment's city list: writes the province and city into the
 * user's area text and region codes, clears showingCities, then goes back a screen.
 */
package com.b5m.korea.fragments.modify;

import android.view.View;
import android.widget.AdapterView;

import com.b5m.korea.database.RegionItem;

final class CityClickListener implements AdapterView.OnItemClickListener {
    final ModifyUserAreaFragment areaFragment;

    CityClickListener(final ModifyUserAreaFragment fragment) {
        this.areaFragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, @SuppressWarnings("unused") final View view, final int n, @SuppressWarnings("unused") final long n2) {
        final RegionItem regionItem = (RegionItem) adapterView.getItemAtPosition(n);
        // Needs province set first by ProvinceClickListener; for example province "A" and city "B"
        // give the area "A B".
        final String s = String.format("%s %s", this.areaFragment.province.regionName, regionItem.regionName);
        this.areaFragment.userInfo.area = s;
        this.areaFragment.showingCities = false;
        this.areaFragment.userInfo.cCode = regionItem.regionId;
        // The province code comes from the city's parentId, not from the stored province item.
        this.areaFragment.userInfo.pCode = regionItem.parentId;
        this.areaFragment.uiManager.goBack();
    }
}
