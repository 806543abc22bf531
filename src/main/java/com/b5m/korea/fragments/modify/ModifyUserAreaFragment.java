/*
 * Lets the user choose a region from a province list, a city list, or a GPS fix. RegionDao fills
 * the province list, whose header is the GPS item. ProvinceClickListener and CityClickListener
 * switch between the two lists through the shared province, showingCities and list fields. The
 * location client starts in initData, its first result fills the GPS item, and a tap on that item
 * turns it into region codes on the UserInfo.
 */
package com.b5m.korea.fragments.modify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.b5m.korea.R;
import com.b5m.korea.adapter.AreaAdapter;
import com.b5m.korea.database.RegionDao;
import com.b5m.korea.database.RegionItem;
import com.b5m.korea.modem.UserInfo;
import com.b5m.korea.utils.AnimationUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;

public class ModifyUserAreaFragment extends BaseFragment implements View.OnClickListener
{

    RegionItem province;
    /**
     * True while the city list is on screen; back then returns to the provinces instead of
     * leaving.
     */
    boolean showingCities = false;

    private ItemView gpsItem;
    private View gpsHeaderView;
    private View tagHeaderView;

    RegionDao areaManager;
    ListView provinceList;
    ListView cityList;

    private AreaAdapter provinceAdapter;
    AreaAdapter cityAdapter;
    UserInfo userInfo;

    public LocationClient locationClient = null;

    public class GpsLocationListener implements BDLocationListener
    {

        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // The client is stopped on the first result, so later scans at the 5000 ms interval
            // are not used.
            locationClient.stop();

            // Any missing part leaves the item unclickable with a failure text, so onClick never
            // acts on a partial address.
            if (TextUtils.isEmpty(location.getCountry()) || TextUtils.isEmpty(location.getCity()) || TextUtils.isEmpty(location.getDistrict()))
            {
                gpsItem.setRightTVText("获取地理位置失败");
                return;
            }
            gpsItem.setClickable(true);
            // onClick later splits this space-separated "province city district" text to find
            // region codes.
            String loc = String.format("%s %s %s", location.getProvince(), location.getCity(), location.getDistrict());
            gpsItem.setLeftTVText(loc);
            gpsItem.setLeftImageView(R.drawable.gps_location);

        }
    }

    private void configureLocationOption()
    {
        LocationClientOption localLocationClientOption = new LocationClientOption();
        localLocationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        localLocationClientOption.setCoorType("gcj02");
        localLocationClientOption.setScanSpan(5000);
        // Without the address option, getProvince, getCity and getDistrict would have no names to
        // return.
        localLocationClientOption.setIsNeedAddress(true);
        locationClient.setLocOption(localLocationClientOption);
    }

    @Override
    public Bundle prepareArguments(Bundle bundle)
    {
        bundle.putParcelable("userinfo", userInfo);
        return super.prepareArguments(bundle);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_modify_area;
    }

    /**
     * Every back press stops location updates first; when the city list is showing, it slides the
     * province list back in, swaps the list tags and consumes the press.
     */
    @Override
    public boolean shouldInterceptBack()
    {
        boolean intercepted;
        // stop gps
        locationClient.stop();
        if (showingCities)
        {
            provinceList.setTag( true);
            cityList.setTag(false);
            AnimationUtils.startAnimation(provinceList, R.anim.push_right_in);
            AnimationUtils.startAnimation(cityList, R.anim.push_left_out);
            showingCities = false;
            intercepted = true;
        } else {
            intercepted = super.shouldInterceptBack();
        }

        return intercepted;
    }

    @Override
    protected void onReadArguments(Bundle arguments)
    {
        super.onReadArguments(arguments);
        userInfo = arguments.getParcelable("userinfo");
    }

    @Override
    public void doInitViews(View view)
    {
        super.doInitViews(view);
        gpsHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_gps_area, null);

        tagHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.head_area_tag, null);
        gpsItem = (ItemView)gpsHeaderView.findViewById(R.id.head_gps_local);
        gpsItem.setLeftTVText("正在定位中");
        gpsItem.setClickable(false);
        gpsItem.setOnClickListener(this);
        setTitle("修改地区");
        provinceList = (ListView) view.findViewById(R.id.province_listView);
        provinceAdapter = new AreaAdapter(getActivity());
        cityAdapter = new AreaAdapter(getActivity());
        // Headers are added as non-selectable and take position 0 of their lists; the GPS item
        // gets taps through its own click listener instead.
        provinceList.addHeaderView(gpsHeaderView,null,false);
        provinceList.setAdapter(provinceAdapter);
        cityList = (ListView) view.findViewById(R.id.city_listView);
        cityList.addHeaderView(tagHeaderView,null,false);
        cityList.setAdapter(cityAdapter);

        provinceList.setOnItemClickListener(new ProvinceClickListener(this));
        cityList.setOnItemClickListener(new CityClickListener(this));

        Button rightButton = getLeftButton();
        if (rightButton != null)
            rightButton.setVisibility(View.INVISIBLE);
    }


    @Override
    public void initData()
    {
        super.initData();
        locationClient = new LocationClient(getActivity().getApplicationContext());
        locationClient.registerLocationListener( new GpsLocationListener() );
        // Needs the client created above, and must run before start so the options apply.
        configureLocationOption();
        locationClient.start();
        areaManager = new RegionDao();
    }

    @Override
    public void onActivityReady()
    {
        super.onActivityReady();

        // Relies on areaManager created in initData.
        List<RegionItem> provinces = areaManager.getProvinces();
        provinceAdapter.setData(provinces);
    }

    @Override
    public void onClick(View v)
    {
        //persist gps location
        String[] gps = gpsItem.getLeftTVText().split(" ");
        // Tries each word of the GPS text in order, and the first that yields a non-empty city id
        // wins, e.g. for "P C D", a miss on P and a hit on C stores C's ids. If no word matches,
        // nothing changes and the page stays.
        for(int i = 0;i < gps.length;i++)
        {
            String[] ret = areaManager.getCityIdsByName(gps[i]);
            if(!TextUtils.isEmpty(ret[0]))
            {
                // ret[0] is taken as the city code and ret[1] as the province code, and the area
                // text is rebuilt from both.
                userInfo.cCode = ret[0];
                userInfo.pCode = ret[1];
                userInfo.area = areaManager.getRegionName(userInfo.cCode, userInfo.pCode);
                showingCities = false;
                uiManager.goBack();
                break;
            }
        }
    }
}
