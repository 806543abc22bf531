/*
 * Rows are built from the base list and recycled. One shared click handler tells a row tap from an
 * edit tap by view id, and both read the row's position back from the view's tag. Edit copies
 * every address field into a bundle for AddressDetailActivity, while a row tap is passed to
 * AddressActivity only when the context is one.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.R;
import com.b5m.korea.activity.AddressActivity;
import com.b5m.korea.activity.AddressDetailActivity;
import com.b5m.korea.model.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's addresses, one row each. A tap on a row picks the address (AddressActivity decides
 * whether picking is on); "edit" opens the address in AddressDetailActivity, with delete shown.
 */
public class AddressAdapter extends BaseListAdapter<Address> implements View.OnClickListener {

    public AddressAdapter(Context context) {
        this(context, new ArrayList<Address>());
    }

    public AddressAdapter(Context context, List<Address> addresses) {
        super(context, addresses);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Listeners are attached only when a row is first inflated, because a recycled row already
        // carries this adapter as its listener.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item, parent, false);
            convertView.setOnClickListener(this);
            convertView.findViewById(R.id.address_edit).setOnClickListener(this);
        }
        Address address = getList().get(position);
        ((TextView) convertView.findViewById(R.id.address_name)).setText(address.name);
        ((TextView) convertView.findViewById(R.id.address_mobile)).setText(address.mobile);
        ((TextView) convertView.findViewById(R.id.address_text)).setText(address.province + " " + address.city + " "
                + address.district + " " + address.detailAddress);
        // GONE means the default marker takes no space in rows that are not the default.
        convertView.findViewById(R.id.address_default).setVisibility(address.isDefault ? View.VISIBLE : View.GONE);
        // Tags are reset on every bind, since a recycled row may have shown another position, and
        // the click handler relies on them.
        convertView.setTag(position);
        convertView.findViewById(R.id.address_edit).setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // The id check comes first because the edit button's tag holds the same position as its
        // row.
        if (v.getId() == R.id.address_edit) {
            Address address = getList().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", address.id);
            bundle.putString("name", address.name);
            bundle.putString("idCard", address.idCard);
            bundle.putString("mobile", address.mobile);
            bundle.putString("province", address.province);
            bundle.putString("provinceId", address.provinceId);
            bundle.putString("city", address.city);
            bundle.putString("cityId", address.cityId);
            bundle.putString("district", address.district);
            bundle.putString("districtId", address.districtId);
            bundle.putString("detailAddress", address.detailAddress);
            bundle.putBoolean("bDefault", address.isDefault);
            // bShowDelete is true for every address opened from this list.
            bundle.putBoolean("bShowDelete", true);
            ActivityLauncher.start(context, AddressDetailActivity.class, bundle);
        } else if (context instanceof AddressActivity) {
            ((AddressActivity) context).returnSelectedAddress(position);
        }
    }
}
