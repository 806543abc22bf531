/*
 * Lists the user's saved shipping addresses, reloaded from the server each time the screen
 * resumes. When started with launch_mode 1, a chosen address goes back to the caller as a JSON
 * string. onCreate binds the views and gives the adapter the shared addresses list. onResume calls
 * initData, which empties that list and sends a GET; the response body is parsed by
 * parseAddresses, which appends to the list and refreshes the adapter. The add button opens
 * AddressDetailActivity in new-address mode, and coming back runs onResume and a fresh load.
 */
package com.b5m.korea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.api.JsonRequest;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.korea.R;
import com.b5m.korea.adapter.AddressAdapter;
import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.model.Address;
import com.b5m.korea.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends Activity implements View.OnClickListener {

    /**
     * The adapter holds this same list instance, so it must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<Address> addresses = new ArrayList<Address>();
    private AddressAdapter addressAdapter;

    /**
     * 1 means pick mode, where returnSelectedAddress sends a result back; any other value,
     * including the default 0, means browse only.
     */
    int launchMode = 0;

    RelativeLayout addButton;
    RelativeLayout backButton;
    ListView mListView;

    private void initData() {
        // Emptying the list first stops a second onResume from adding duplicates; removeAll with
        // the list itself as argument clears every entry.
        if (addresses.size() > 0) {
            addresses.removeAll(addresses);
            addressAdapter.notifyDataSetChanged();
        }
        String url = UrlBuilder.buildUrl("api/ucenter?action=getAddressList&appUserId=", "http://shop-api.example");
        // The user id is added after buildUrl, as raw text with no URL encoding.
        url += PrefsHelper.getString2("userId");
        Logger.debug("initData() : url = " + url);
        requestAddresses(url);
    }

    private void initView() {
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.list_view);
        addressAdapter = new AddressAdapter(this, addresses);
        mListView.setAdapter(addressAdapter);

        addButton = (RelativeLayout) findViewById(R.id.add_layout);
        addButton.setOnClickListener(this);
    }

    private void requestAddresses(String url) {
        AddressListCallback callback = new AddressListCallback(this);
        JsonRequest req = new JsonRequest(callback).setUrl(url).setMethod(Request.Method.GET);
        req.send();
    }

    final void parseAddresses(String str){
        try {
            Logger.debug("parseData(AddressActivity) : str = " + str);
            // The body must be a top-level JSON array. A missing key or a wrong type throws and is
            // caught below. Any entries parsed before the bad element stay in the list, but the
            // adapter is not notified in that case.
            JSONArray jsonArray  = new JSONArray(str);

            int addressSize = jsonArray.length();
            Logger.debug("parseData() : addressSize = " + addressSize);

            for(int i = 0; i < addressSize; i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String userName = jsonObject.getString("userName");
                String mobile = jsonObject.getString("mobile");
                String idCard = jsonObject.getString("idCard");
                boolean isDefault = jsonObject.getBoolean("def");
                String detail = jsonObject.getString("detailAddress");

                Address is = new Address();
                // id is read as an int and turned into a string, so a non-numeric id stops parsing
                // of that entry and every later one.
                is.id = "" + jsonObject.getInt("id");
                is.userId = jsonObject.getString("userId");
                is.name = userName;
                is.mobile = mobile;
                is.idCard = idCard;
                is.isDefault = isDefault;

                is.province = jsonObject.getString("provinceName");
                is.provinceId = jsonObject.getString("provinceId");

                is.city = jsonObject.getString("cityName");
                is.cityId = jsonObject.getString("cityId");

                is.district = jsonObject.getString("districtName");
                is.districtId = jsonObject.getString("districtId");

                is.detailAddress = detail;
                addresses.add(is);
                Logger.debug("parseData() : is.cityId = " + is.cityId);
            }
            addressAdapter.notifyDataSetChanged();
        }catch (Exception ex) {
            Logger.debug("parseData() : exception = " + ex);
        }
    }

    /**
     * index is a position in addresses and must be in range. Outside launch mode 1 nothing
     * happens. The JSON keys (id, name, province, provinceId, bDefault and so on) match the extras
     * names that AddressDetailActivity.initView reads.
     */
    public void returnSelectedAddress(int index) {
        Logger.debug("onItemClick() : mLaunchMode = " + launchMode);
        if(launchMode == 1) {

            Logger.debug("onItemClick() : position = " + index);

            Address addr = addresses.get(index);
            JSONObject addrJson = new JSONObject();
            try {
                addrJson.put("id", addr.id);
                addrJson.put("userId", addr.userId);
                addrJson.put("name", addr.name);
                addrJson.put("mobile", addr.mobile);
                addrJson.put("idCard", addr.idCard);
                addrJson.put("bDefault", addr.isDefault);
                addrJson.put("province", addr.province);
                addrJson.put("provinceId", addr.provinceId);
                addrJson.put("city", addr.city);
                addrJson.put("cityId", addr.cityId);
                addrJson.put("district", addr.district);
                addrJson.put("districtId", addr.districtId);
                addrJson.put("detailAddress", addr.detailAddress);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Logger.debug("onItemClick() : json = " + addrJson.toString());
            Intent data = new Intent();
            data.putExtra("address_detail", addrJson.toString());

            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.add_layout:
                Bundle bundle = new Bundle();
                // bShowDelete false puts the detail screen in new-address mode: the delete button
                // is hidden and save uses the addressSave action.
                bundle.putBoolean("bShowDelete", false);

                ActivityLauncher.launch(this, AddressDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_activity);

        String userId = PrefsHelper.getString2("userId");
        Logger.debug("onCreate() : userid = " + userId);
        initView();

        Intent intent = getIntent();
        // The launch mode is only read at click time, so setting it after initView is enough.
        launchMode = intent.getIntExtra("launch_mode", 0);
        Logger.debug("onCreate() : mLaunchMode = " + launchMode);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return from the detail screen, so saves and deletes
        // show up in the list.
        initData();
    }

}
