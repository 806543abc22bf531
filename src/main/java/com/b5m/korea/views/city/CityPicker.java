/*
 * Builds three equal-width wheels side by side and fills them from RegionDao, each wheel's list
 * picked by the current item of the wheel to its left. The lists are kept in fields next to the
 * wheels so the getters can map a wheel's current index back to a RegionItem, and each list is
 * replaced together with its wheel's adapter.
 */
package com.b5m.korea.views.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.b5m.core.views.WheelView;
import com.b5m.core.views.adapters.OnWheelChangedListener;
import com.b5m.korea.database.RegionDao;
import com.b5m.korea.database.RegionItem;

import java.util.List;

/**
 * Three linked wheels over the region data (province.db): province, city, district. Turning a
 * wheel reloads the wheels to its right. Each getter answers "id_name" of its wheel's item.
 */
public class CityPicker extends LinearLayout implements OnWheelChangedListener {

    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView countyWheel;
    private final RegionDao regionDao = new RegionDao();
    private List<RegionItem> provinces;
    private List<RegionItem> cities;
    private List<RegionItem> counties;

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The wheels must exist before any list is loaded, because updateCities reads
        // provinceWheel's current item.
        provinceWheel = addWheel();
        cityWheel = addWheel();
        countyWheel = addWheel();
        // Expects at least one province, and every list loaded after it at least one entry,
        // because the current item is read with get.
        provinces = regionDao.getProvinces();
        provinceWheel.setViewAdapter(new RegionWheelAdapter(context, provinces));
        updateCities();
    }

    private WheelView addWheel() {
        WheelView wheel = new WheelView(getContext());
        wheel.addChangingListener(this);
        // Width 0 with weight 1 splits the width evenly among the three wheels.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void updateCities() {
        cities = regionDao.getCities(provinces.get(provinceWheel.getCurrentItem()).regionId);
        cityWheel.setViewAdapter(new RegionWheelAdapter(getContext(), cities));
        // A new city list starts again at its first entry, and the districts are then reloaded for
        // that entry.
        cityWheel.setCurrentItem(0);
        updateCounties();
    }

    private void updateCounties() {
        counties = regionDao.getDistricts(cities.get(cityWheel.getCurrentItem()).regionId);
        countyWheel.setViewAdapter(new RegionWheelAdapter(getContext(), counties));
        countyWheel.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateCounties();
        }
    }

    private static String idName(List<RegionItem> items, WheelView wheel) {
        RegionItem item = items.get(wheel.getCurrentItem());
        // Example: regionId 7 and regionName "East" give "7_East".
        return item.regionId + "_" + item.regionName;
    }

    public String getProvince() {
        return idName(provinces, provinceWheel);
    }

    public String getCity() {
        return idName(cities, cityWheel);
    }

    public String getCouny() {
        return idName(counties, countyWheel);
    }
}
