/*
 * Lets the user edit one shipping address and save it through the ucenter API. initView fills the
 * form from the intent extras, and each click goes through the shared onClick switch. The region
 * names and ids are one set of shared fields, and three things write them: the extras, the
 * CityPicker overlay's "id_name" strings, and LocationReceiver, which matches Baidu location names
 * against RegionDao. Saving reads those fields into a GET query that carries the rest of the form.
 * parseSaveResult interprets the server's JSON reply.
 */
package com.b5m.korea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.api.JsonRequest;
import com.b5m.core.commons.ScreenMetrics;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.korea.R;
import com.b5m.korea.database.RegionDao;
import com.b5m.korea.database.RegionItem;
import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.utils.AppContext;
import com.b5m.korea.utils.Logger;
import com.b5m.korea.views.city.CityPicker;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.net.URLEncoder;

import org.json.JSONObject;

public class AddressDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Address id from the extras, sent unchanged as the addressId parameter on save.
     */
    String mId = "";
    /**
     * Region names and ids are written by initView, by the picker's complete button and by
     * LocationReceiver. Save reads them and sends each pair as "id_name", so a name and its id
     * must be updated together.
     */
    String province = "";
    String provinceId = "";
    String city = "";
    String cityId = "";
    String district = "";
    String districtId = "";
    /**
     * Set only from a location result, where it also fills the detail address field.
     */
    String addressText = "";
    /**
     * Toggled by the default-address row and sent as def=true or def=false.
     */
    boolean isDefault = false;
    /**
     * Controls both whether the delete button is visible and whether save calls addressUpdate or
     * addressSave. It also picks the label used in the result toasts.
     */
    boolean showDelete = false;
    /**
     * Tracks whether the picker overlay is visible. The city click, cancel, complete and the back
     * key each keep it in step with cityPickerLayout.
     */
    boolean cityPickerShown = false;

    EditText nameEdit;
    EditText idCardEdit;
    EditText mobileEdit;
    EditText detailEdit;
    TextView cityView;
    ImageView checkIcon;
    TextView saveView;
    TextView deleteView;
    CityPicker cityPicker;

    TextView completeView;
    TextView cancelView;

    RelativeLayout backLayout;
    RelativeLayout defaultLayout;
    RelativeLayout cityPickerLayout;
    RelativeLayout locateLayout;

    /**
     * Null until onCreate creates it after initView.
     */
    public LocationClient locationClient = null;

    Context mContext;

    RelativeLayout loadingLayout;
    ImageView loadingImage;
    Animation loadingAnimation;
    TextView loadingText;


    final void showToast(String msg) {
        Toast.makeText(AddressDetailActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the saving overlay with its message and starts the spinner animation.
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText("正在保存，请稍候...");
        loadingImage.startAnimation(loadingAnimation);
    }

    /**
     * Stops the spinner if it was loaded before hiding the overlay.
     */
    final void hideLoading() {
        if(loadingAnimation != null) {
            loadingAnimation.cancel();
        }
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Uses battery-saving mode, gcj02 coordinates and a 5000 ms scan span. It asks for address
     * data so results carry province, city and district names. It needs locationClient to exist
     * already.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("gcj02");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    private void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        saveView = (TextView) findViewById(R.id.save);
        saveView.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.name);
        idCardEdit = (EditText) findViewById(R.id.id_card);
        mobileEdit = (EditText) findViewById(R.id.mobile);

        cityView = (TextView) findViewById(R.id.city);
        cityView.setOnClickListener(this);

        detailEdit = (EditText) findViewById(R.id.detail_address);
        // keyListener is a field initializer, so it is already set when onCreate calls initView.
        detailEdit.setOnKeyListener(keyListener);

        locateLayout = (RelativeLayout) findViewById(R.id.locate);
        locateLayout.setOnClickListener(this);

        defaultLayout = (RelativeLayout) findViewById(R.id.default_address_layout);
        defaultLayout.setOnClickListener(this);

        checkIcon = (ImageView) findViewById(R.id.check);

        deleteView =(TextView) findViewById(R.id.delete);
        deleteView.setOnClickListener(this);

        cityPickerLayout = (RelativeLayout) findViewById(R.id.city_picker_layout);
        cityPickerLayout.setOnClickListener(this);

        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);

        completeView = (TextView) findViewById(R.id.complete);
        completeView.setOnClickListener(this);

        cityPicker = (CityPicker) findViewById(R.id.city_picker);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        loadingImage = (ImageView) findViewById(R.id.loading_img);
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
        loadingText = (TextView) findViewById(R.id.loading_txt);

        // Region strings default to "", so an address without a region shows just the two
        // separator spaces in cityView.
        Bundle b = AddressDetailActivity.this.getIntent().getExtras();
        mId = b.getString("id", "");
        province = b.getString("province", "");
        provinceId = b.getString("provinceId", "");
        city = b.getString("city", "");
        cityId = b.getString("cityId", "");
        district = b.getString("district", "");
        districtId = b.getString("districtId", "");
        nameEdit.setText(b.getString("name"));
        idCardEdit.setText(b.getString("idCard"));
        mobileEdit.setText(b.getString("mobile"));
        cityView.setText(province + " " + city + " " + district);
        detailEdit.setText(b.getString("detailAddress"));
        Logger.debug("initView() : location = " + province + ", " + city + ", " + district
                + ", mProvinceId = " + provinceId + ", mCityId = " + cityId
                + ", mDistrictId = " + districtId);

        // A missing flag reads as false, so the check icon starts unchecked.
        isDefault = b.getBoolean("bDefault");
        if(isDefault) {
            checkIcon.setImageResource(R.drawable.checked);
        } else {
            checkIcon.setImageResource(R.drawable.checked_not);
        }

        // A missing flag also reads as false, which hides delete and makes save use addressSave.
        showDelete = b.getBoolean("bShowDelete");
        if(showDelete) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the request name to the callback along with the activity so the outcome can be
     * labelled "新增地址" or "修改地址".
     */
    final void submitAddress(String requestUrl, String requetName) {
        AddressSaveCallback callback = new AddressSaveCallback(this, requetName);
        JsonRequest req = new JsonRequest(callback).setUrl(requestUrl).setMethod(Request.Method.GET);
        req.send();
    }

    /**
     * With code 200 it toasts the name plus "成功" and closes the screen. Otherwise it shows the
     * server's msg only if that is longer than one character, else a generic failure toast.
     * Example: {"code":500,"msg":"x"} gives the generic toast. Unparsable JSON, or a missing code
     * or msg field, throws into the catch and also gives the generic failure toast.
     */
    final void parseSaveResult(String result,String requetName){
        try {
            Logger.debug("parseData() : str = " + result);
            JSONObject job  = new JSONObject(result);

            int code = job.getInt("code");

            if(code == 200) {
                showToast(requetName + "成功");
                finish();
            } else {
                String msg = job.getString("msg");
                if(msg != null && msg.length() > 1) {
                    showToast(msg);
                } else {
                    showToast(requetName + "失败");
                }
            }

        }catch (Exception ex) {
            Logger.debug("parseData() : exception = " + ex);
            showToast(requetName + "失败");
        }
    }

    /**
     * The positive button runs DeleteAddressListener. The negative button has no listener, so it
     * only dismisses the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除收货地址");
        builder.setMessage("是否确认删除？");
        builder.setPositiveButton("确定",
                new DeleteAddressListener(this)
        );
        builder.setNegativeButton(
                android.R.string.cancel,
                null
        );

        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.save:
                Logger.debug("onClick(AddressDetailActivity) : mIdCardEdt.getText().length() = "
                        + idCardEdit.getText().length());
                // Only the length of the ID number is checked here. Fewer than 15 characters shows
                // a toast and sends no request.
                if(idCardEdit.getText().length() < 15) {
                    showToast("请输入正确的身份证号");
                } else {
                    showLoading();

                    try {
                        // Name and detail are percent-encoded as UTF-8, so spaces and non-ASCII
                        // characters survive the query string.
                        String name = URLEncoder.encode("" + nameEdit.getText(), "utf-8");
                        String detail = URLEncoder.encode("" + detailEdit.getText(), "utf-8");
                        // Each region is sent as its id, an underscore and its name. Example: id
                        // "310000" with name "Shanghai" becomes "310000_Shanghai".
                        String provinceStr = URLEncoder.encode(provinceId + "_" + province,"utf-8");
                        String cityStr = URLEncoder.encode(cityId + "_" + city,"utf-8");
                        String districtStr = URLEncoder.encode(districtId + "_" + district,"utf-8");

                        String requestUrl = "";
                        if (showDelete) {
                            // Which action is used follows showDelete, the same flag that decides
                            // whether delete is shown.
                            requestUrl = "api/ucenter?action=addressUpdate";
                        } else {
                            requestUrl = "api/ucenter?action=addressSave";
                        }
                        // Parameters are appended to a relative path. UrlBuilder.buildUrl then
                        // combines the result with the given base host.
                        requestUrl += "&appUserId=" + PrefsHelper.getString2("userId");
                        requestUrl += "&userName=" + name;
                        requestUrl += "&idCard=" + idCardEdit.getText();
                        requestUrl += "&mobile=" + mobileEdit.getText();
                        requestUrl += "&addressId=" + mId;
                        requestUrl += "&provinceName=" + provinceStr;
                        requestUrl += "&cityName=" + cityStr;
                        requestUrl += "&districtName=" + districtStr;
                        requestUrl += "&detailAddress=" + detail;
                        requestUrl += "&def=" + (isDefault ? "true" : "false") ;
                        requestUrl = UrlBuilder.buildUrl(requestUrl, "http://shop-api.example");

                        Logger.debug("onClick(save) : url = " + requestUrl);

                        submitAddress(requestUrl, showDelete ? "修改地址" : "新增地址");

                    } catch (Exception ex) {
                        Logger.debug("onClick(save) : e = " + ex);
                    }
                }

                break;

            // Each tap on the city field flips the picker overlay between shown and hidden.
            case R.id.city:
                if(!cityPickerShown) {
                    cityPickerLayout.setVisibility(View.VISIBLE);
                } else {
                    cityPickerLayout.setVisibility(View.GONE);
                }
                cityPickerShown = !cityPickerShown;
                break;

            case R.id.locate:
                // Starts location updates. LocationReceiver stops the client again on the first
                // result.
                locationClient.start();
                break;

            case R.id.default_address_layout:
                // The icon is switched before the flag, so it always shows the new state.
                if(isDefault) {
                    checkIcon.setImageResource(R.drawable.checked_not);
                } else {
                    checkIcon.setImageResource(R.drawable.checked);
                }
                isDefault = !isDefault;
                break;

            case R.id.delete:
                showDialog();
                break;

            case R.id.cancel:
                cityPickerLayout.setVisibility(View.GONE);
                cityPickerShown = false;
                break;

            // The picker returns "id_name" strings, and each one is split at its first underscore.
            // Example: "310000_Shanghai" gives id "310000" and name "Shanghai". A name containing
            // underscores, such as "1_a_b", keeps "a_b".
            case R.id.complete:
                String provinceText = cityPicker.getProvince();
                String cityText = cityPicker.getCity();
                String districtText = cityPicker.getCouny();
                province = provinceText.substring(provinceText.indexOf("_") + 1, provinceText.length());
                provinceId = provinceText.substring(0, provinceText.indexOf("_"));
                city = cityText.substring(cityText.indexOf("_") + 1, cityText.length());
                cityId = cityText.substring(0, cityText.indexOf("_"));
                district = districtText.substring(districtText.indexOf("_") + 1, districtText.length());
                districtId = districtText.substring(0, districtText.indexOf("_"));

                Logger.debug("onClick() : mProvince = " + province
                        + ", mProvinceId = " + provinceId
                        + ", mCity = " + city
                        + ", mCityId = " + cityId
                        + ", mDistrict = " + district
                        + ", mDistrictId = " + districtId);

                cityView.setText(province + " " + city + " " + district);
                cityPickerLayout.setVisibility(View.GONE);
                cityPickerShown = false;
                break;

        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.address_detail_activity);

        mContext = this;

        // Stores the display size in the static ScreenMetrics fields, where any other code can
        // read it.
        Display display = getWindowManager().getDefaultDisplay();
        ScreenMetrics.screenWidth = display.getWidth();
        ScreenMetrics.screenHeight = display.getHeight();

        // Views and extras are set up before the location client, because initLocation only
        // configures the client.
        initView();

        // The client has to exist before initLocation sets its options.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new LocationReceiver());
        initLocation();

        AppContext.setContext(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the picker is open, back closes it and consumes the event instead of leaving the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && cityPickerShown) {
                cityPickerLayout.setVisibility(View.GONE);
                cityPickerShown = false;
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location scanning when the screen is no longer in the foreground.
        locationClient.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives Baidu location results. It fills the region fields and the detail address, and
     * looks up region ids for the located names.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Stopping at once means the periodic 5000 ms scan delivers only this one result.
            locationClient.stop();

            // An empty country, city or district means no usable result, so the region fields stay
            // unchanged.
            if (TextUtils.isEmpty(bdLocation.getCountry())
                    || TextUtils.isEmpty(bdLocation.getCity())
                    || TextUtils.isEmpty(bdLocation.getDistrict())) {
                Toast.makeText(mContext, "定位失败，请重试", Toast.LENGTH_LONG).show();
                locationClient.stop();
            } else {
                province = bdLocation.getProvince();
                city = bdLocation.getCity();
                district = bdLocation.getDistrict();
                addressText = bdLocation.getAddrStr();

                // the ids of the located names, from the bundled regions; "" where a name isn't there
                RegionDao regionDao = new RegionDao();
                // Index 0 holds the city id and index 1 the province id. A null becomes "", so the
                // save query then sends "_" followed by the name.
                String[] ids = regionDao.getCityIdsByName(city);
                cityId = ids[0] == null ? "" : ids[0];
                provinceId = ids[1] == null ? "" : ids[1];
                districtId = "";
                // Searches the located city's districts by exact name match. If several match, the
                // last one wins; if none does, districtId stays "".
                for (RegionItem item : regionDao.getDistricts(cityId)) {
                    if (item.regionName.equals(district)) {
                        districtId = item.regionId;
                    }
                }

                cityView.setText(province + " " + city + " " + district);
                detailEdit.setText(addressText);

                // The toast shows the whole located address, with its four parts joined by spaces.
                String location = String.format("%s %s %s %s", province, city, district, addressText);
                Toast.makeText(mContext, location, Toast.LENGTH_LONG).show();
                locationClient.stop();
            }
        }

    }

    /**
     * Created with the activity, so it exists before onCreate runs.
     */
    View.OnKeyListener keyListener = new DetailAddressKeyListener(this);


}
