/*
 * Shows a grid of goods built from a JSON reply that another component passes to parseGoodsData.
 * onCreateView inflates the layout and binds an OrderGoodsAdapter to goodsItems, the same list
 * that parseGoodsData fills. Parsing must therefore come after the view exists, or coverLayout and
 * goodsAdapter are still null. An empty "list" array shows the cover layout in place of the grid.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.b5m.korea.R;
import com.b5m.korea.adapter.OrderGoodsAdapter;
import com.b5m.korea.model.GoodsItem;
import com.b5m.korea.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderGoodsFragment extends Fragment {

	Fragment thisFragment;
	
	private RelativeLayout coverLayout;
	Handler mHandler = new OrderGoodsHandler(this);
	private GridView goodsList;
	
	private OrderGoodsAdapter goodsAdapter;
	/**
	 * The adapter holds this same list, so changes here show up after notifyDataSetChanged. Each
	 * parseGoodsData call appends to it and never clears it.
	 */
	List<GoodsItem> goodsItems = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisFragment = this;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.order_goods_fragment, container, false);
		
		initViews(v);
		
		return v;
	}
	
	private void initViews(View v)
	{
		goodsList = (GridView) v.findViewById(R.id.goods_list);
		goodsAdapter = new OrderGoodsAdapter(this.getActivity(), goodsItems, mHandler);
		goodsList.setAdapter(goodsAdapter);
		
		coverLayout = (RelativeLayout) v.findViewById(R.id.cover_layout);
	}
	
	public void parseGoodsData(JSONObject rootObject)
	{
		try
		{
			JSONArray listArray = rootObject.getJSONArray("list");
			Logger.d("initData() : listArray.length() = " + listArray.length());
			if(listArray.length() <= 0)
				coverLayout.setVisibility(View.VISIBLE);
			else
			{
				coverLayout.setVisibility(View.GONE);
				// Every key is read with getString, so an item that lacks any of them throws and
				// ends the loop. Items added before it stay in the list, but the
				// notifyDataSetChanged call below is skipped.
				for(int i = 0 ; i < listArray.length() ; i++)
				{
					JSONObject object = listArray.getJSONObject(i);
					
					GoodsItem item = new GoodsItem();
					
					item.goodsName = object.getString("goodsName");
					item.goodsId = object.getString("goodsId");
					item.goodsImg = object.getString("goodsImg");
					item.goodsUrl = object.getString("goodsUrl");
					item.shopCode = object.getString("shopCode");
					item.platformCode = object.getString("platformCode");
					
					goodsItems.add(item);
				}
				
				goodsAdapter.notifyDataSetChanged();
			}
		}
		catch(Exception e)
		{
			Logger.d("initData() : exception = " + e);
		}
	}
}
