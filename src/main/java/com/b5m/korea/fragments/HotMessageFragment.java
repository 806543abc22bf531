/*
 * Shows two clickable headline lines; tapping one records a click with its tracking data and opens
 * ActionActivity on that line's url. setData keeps the titles, links and tracking objects in
 * fields that onCreateView and onClick read, so it must run before the view is built.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.model.ProductInfo;
import com.b5m.korea.detail.tracking.EventType;
import com.b5m.korea.detail.tracking.StatsTracker;
import com.b5m.korea.utils.Logger;

public class HotMessageFragment extends Fragment implements OnClickListener
{
	public TextView titleView1 = null;
	public TextView titleView2 = null;
	private String title1;
	private String url1;
	private String title2;
	private String url2;
	ProductInfo firstItem;
	ProductInfo secondItem;
	/**
	 * Only stores references. Nothing appears until onCreateView puts the titles into the text
	 * views.
	 */
	public void setData( String title_01, String url_01, String title_02, String url_02, ProductInfo firstItem, ProductInfo secondItem)
	{
		title1 = title_01;
		url1 = url_01;
		title2 = title_02;
		url2 = url_02;
		this.firstItem = firstItem;
		this.secondItem = secondItem;
		
		Logger.d("newInstance() : mTitle_01 = " + title1 + ", mUrl_01 = " + url1 + ", mTitle_02 = " + title2 + ", mUrl_02 = " + url2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.text_hot_layout, container,false);
		titleView1 = (TextView)v.findViewById(R.id.txt_01);
		titleView1.setText(title1);
		titleView1.setOnClickListener(this);
		
		titleView2 = (TextView)v.findViewById(R.id.txt_02);
		titleView2.setText(title2);
		titleView2.setOnClickListener(this);
		
		return v;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) 
	{
		// Both text views share this listener, so the view id picks which tracking object and url
		// are used. The matching ProductInfo must have been passed to setData, because its fields
		// are read directly.
		final int id = v.getId();
		final Bundle extras = new Bundle();
		switch(id)
		{
			case R.id.txt_01:
			{
				StatsTracker.track(EventType.EVENT_CLICK,firstItem.page,firstItem.section,firstItem.position,firstItem.label);
				extras.putString("url",url1);
                ActivityLauncher.launch(getActivity(),ActionActivity.class,extras);
			}break;
			case R.id.txt_02:
			{
				StatsTracker.track(EventType.EVENT_CLICK,secondItem.page,secondItem.section,secondItem.position,secondItem.label);
				extras.putString("url",url2);
                ActivityLauncher.launch(getActivity(),ActionActivity.class,extras);
			}break;
		}
	}

}
