/*
 * Fragment that inflates fragment_address and shows an AddressAdapter in its ListView; initData
 * adds nothing beyond the base class, so the list holds only what the adapter supplies on its own.
 */
package com.b5m.korea.fragments;

import android.view.View;
import android.widget.ListView;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.R;
import com.b5m.korea.adapter.AddressAdapter;

public class AddressFragment extends BaseFragment {

    private ListView listView;
    private AddressAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new AddressAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

    }
}
