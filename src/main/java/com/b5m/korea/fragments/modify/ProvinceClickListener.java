/*
 * Handles a tap in ModifyUserAreaFragment's province list: stores the province, loads its cities
 * from the area manager into the city adapter, and slides the city list in as the province list
 * slides out.
 */
package com.b5m.korea.fragments.modify;

import android.view.View;
import android.widget.AdapterView;

import com.b5m.korea.R;
import com.b5m.korea.database.RegionItem;
import com.b5m.korea.utils.AnimationUtils;

final class ProvinceClickListener implements AdapterView.OnItemClickListener {
    final ModifyUserAreaFragment areaFragment;

    ProvinceClickListener(final ModifyUserAreaFragment fragment) {
        this.areaFragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, @SuppressWarnings("unused") final View view, final int n, @SuppressWarnings("unused") final long n2) {
        // Kept on the fragment because CityClickListener later reads province.regionName to build
        // the area text.
        this.areaFragment.province = (RegionItem) adapterView.getItemAtPosition(n);
        this.areaFragment.cityAdapter.setData(this.areaFragment.areaManager.getCities(this.areaFragment.province.regionId));
        this.areaFragment.cityList.setVisibility(View.VISIBLE);
        // The tags mark the active list, false for provinces and true for cities, and
        // showingCities is set to match.
        this.areaFragment.provinceList.setTag(false);
        this.areaFragment.cityList.setTag(true);
        AnimationUtils.startAnimation(this.areaFragment.provinceList, R.anim.push_left_out);
        AnimationUtils.startAnimation(this.areaFragment.cityList, R.anim.push_right_in);
        this.areaFragment.showingCities = true;
    }
}
