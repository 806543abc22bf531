/*
 * Builds the user page: a logged-in or logged-out header, an all-orders row, four order-status
 * shortcuts with count badges, a grid of function entries and a service phone row. onCreateView
 * builds the views and requests page data tagged "function". Each onResume checks the login state
 * and, when logged in, requests order counts tagged "order"; the listener receives this fragment
 * and the tag. The two parse methods fill the fields that onClick later reads, so the order URLs
 * and servicePhone stay empty strings until a reply sets them. When the user is logged out, order
 * shortcuts and settings lead to LoginActivity instead.
 */
package com.b5m.korea.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.api.JsonRequest;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.CacheManager;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.activity.LoginActivity;
import com.b5m.korea.activity.ModifyActivity;
import com.b5m.korea.activity.SettingActivity;
import com.b5m.korea.adapter.FunctionGridAdapter;
import com.b5m.korea.model.FunctionItem;
import com.b5m.korea.detail.tracking.EventType;
import com.b5m.korea.detail.tracking.StatsTracker;
import com.b5m.korea.utils.Logger;
import com.b5m.korea.utils.LoginHelper;
import com.b5m.korea.views.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFragment extends TabFragment implements View.OnClickListener
{
	private RelativeLayout unLoginLayout, loginLayout;
	private Button loginBtn, settingsBtn;
	SimpleDraweeView userPic;
	private TextView userNameText;
	private RelativeLayout checkOrderLayout, waitPayLayout, waitSendLayout, waitReceiveLayout, waitCommentLayout;
	private RelativeLayout waitPayIndicatorLayout, waitSendIndicatorLayout, waitReceiveIndicatorLayout, waitCommentIndicatorLayout;
	private TextView waitPayNumText, waitSendNumText, waitReceiveNumText, waitCommentNumText;
	private RelativeLayout callCenterLayout;
	private TextView callCenterText;
	/**
	 * Each order URL is set by parseOrderData2 from a fixed position in the "order" array. onClick
	 * passes it to ActionActivity and derives an entry value from the text after its last '='.
	 */
	private String checkOrderUrl = "";
	private String waitPayUrl = "";
	private int waitPayCount = 0;
	private String waitSendUrl = "";
	private int waitSendCount = 0;
	private String waitReceiveUrl = "";
	private int waitReceiveCount = 0;
	private String waitCommentUrl = "";
	private int waitCommentCount = 0;
	private NoScrollGridView functionGrid;
	private FunctionGridAdapter functionAdapter;
	/**
	 * functionAdapter holds this same list, so parseFunctionData2 edits it in place and then
	 * notifies the adapter.
	 */
	private List<FunctionItem> functionItems = new ArrayList<>();
	/**
	 * Set only from the online-service entry of the function reply. It is both shown in
	 * callCenterText and dialled from onClick.
	 */
	private String servicePhone = "";
	Handler mHandler = new UserHandler(this);
	Bitmap avatar;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.user_fragment, container, false);

		initViews(v);

		// Page data is fetched once per view creation, while order counts are fetched on every
		// resume through refreshLoginLayout2.
		initUserData();

		return v;
	}

	private void initViews(View v)
	{
		unLoginLayout = (RelativeLayout) v.findViewById(R.id.un_login_layout);
		loginBtn = (Button) v.findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);

		loginLayout = (RelativeLayout) v.findViewById(R.id.login_layout);
		userPic = (SimpleDraweeView) v.findViewById(R.id.user_pic);
		userNameText = (TextView) v.findViewById(R.id.user_name);
		loginLayout.setOnClickListener(this);

		settingsBtn = (Button) v.findViewById(R.id.settings_btn);
		settingsBtn.setOnClickListener(this);

		checkOrderLayout = (RelativeLayout) v.findViewById(R.id.check_order_layout);
		checkOrderLayout.setOnClickListener(this);

		waitPayLayout = (RelativeLayout) v.findViewById(R.id.wait_pay_layout);
		waitPayIndicatorLayout = (RelativeLayout) v.findViewById(R.id.wait_pay_indicator_layout);
		waitPayNumText = (TextView) v.findViewById(R.id.wait_pay_num);
		waitPayLayout.setOnClickListener(this);

		waitSendLayout = (RelativeLayout) v.findViewById(R.id.wait_send_layout);
		waitSendIndicatorLayout = (RelativeLayout) v.findViewById(R.id.wait_send_indicator_layout);
		waitSendNumText = (TextView) v.findViewById(R.id.wait_send_num);
		waitSendLayout.setOnClickListener(this);

		waitReceiveLayout = (RelativeLayout) v.findViewById(R.id.wait_receive_layout);
		waitReceiveIndicatorLayout = (RelativeLayout) v.findViewById(R.id.wait_receive_indicator_layout);
		waitReceiveNumText = (TextView) v.findViewById(R.id.wait_receive_num);
		waitReceiveLayout.setOnClickListener(this);

		waitCommentLayout = (RelativeLayout) v.findViewById(R.id.wait_comment_layout);
		waitCommentIndicatorLayout = (RelativeLayout) v.findViewById(R.id.wait_comment_indicator_layout);
		waitCommentNumText = (TextView) v.findViewById(R.id.wait_comment_num);
		waitCommentLayout.setOnClickListener(this);

		functionGrid = (NoScrollGridView) v.findViewById(R.id.function_grid);
		functionAdapter = new FunctionGridAdapter(getActivity(), functionItems);
		functionGrid.setAdapter(functionAdapter);

		callCenterLayout = (RelativeLayout) v.findViewById(R.id.call_center_layout);
		callCenterLayout.setOnClickListener(this);
		callCenterText = (TextView) v.findViewById(R.id.call_center_txt);

		functionGrid.setFocusable(false);
	}

	/**
	 * Rebuilds the function grid from data.nav, turning each entry's title, img and url into a
	 * FunctionItem. A missing key, or a missing info array for a service entry, throws and is
	 * logged. The list is then left cleared or partly filled, with no adapter notification.
	 */
	final void parseFunctionData2(String response)
	{
		try
		{
			JSONObject totalObject = new JSONObject(response);

			JSONObject dataObject = totalObject.getJSONObject("data");
			JSONArray dataArray = dataObject.getJSONArray("nav");
			Logger.d("parseFunctionData() : dataArray.length() = " + dataArray.length());
			// a new view asks again: the reply replaces the items instead of adding to them
			functionItems.clear();
			for(int i = 0; i < dataArray.length(); i++)
			{
				JSONObject object = dataArray.getJSONObject(i);

				String title = object.getString("title");
				String url = object.getString("img");
				String extraUrl = object.getString("url");

				FunctionItem item = new FunctionItem();
				item.imgUrl = url;
				item.title = title;
				item.url = extraUrl;

				// indexOf > 0 matches only when the text appears after the first character, so a
				// url that starts with it does not count. Matching entries take their contact
				// fields from the first element of data.info.
				if(extraUrl.indexOf("user/onlineservice") > 0)
				{
					JSONObject infoObject = totalObject.getJSONObject("data").getJSONArray("info").getJSONObject(0);
					item.qq = infoObject.getString("qq");
					item.weixin = infoObject.getString("weixin");
					item.phone = infoObject.getString("");
					item.live = infoObject.getString("live");
					item.extra = infoObject.getString("");

					// If several nav entries match, the last one sets servicePhone and the
					// displayed number.
					servicePhone = item.phone;
					callCenterText.setText(servicePhone);
				}

				functionItems.add(item);
			}

			functionAdapter.notifyDataSetChanged();
		}
		catch(Exception e)
		{
			Logger.d("parseFunctionData() : exception = " + e);
		}
	}

	/**
	 * Reads data.userInfo and data.order. The name is set at once, and the user info object is
	 * handed to UserInfoRunnable on a new thread.
	 */
	final void parseOrderData2(String response)
	{
		try
		{
			JSONObject totalObject = new JSONObject(response);

			JSONObject userInfoObject = totalObject.getJSONObject("data").getJSONObject("userInfo");
			userNameText.setText(userInfoObject.getString(""));

			new Thread(new UserInfoRunnable(this, userInfoObject)).start();

			// The order array is read by position, not by key. Element 0 is the all-orders link,
			// and elements 1 to 4 are wait pay, send, receive and comment, each with a url and a
			// count. With fewer than five elements, the first missing index throws, leaving later
			// URLs and badges as they were.
			JSONArray dataArray = totalObject.getJSONObject("data").getJSONArray("order");
			Logger.d("parseOrderData() : dataArray.length() = " + dataArray.length());

			checkOrderUrl = dataArray.getJSONObject(0).getString("url");
			waitPayUrl = dataArray.getJSONObject(1).getString("url");
			waitPayCount = dataArray.getJSONObject(1).getInt("count");

			// The badge rule is the same for all four counts. Zero or less hides the badge, 1 to
			// 99 shows the number (7 shows "7"), and 100 or more (for example 150) shows "...".
			if(waitPayCount <= 0)
				waitPayIndicatorLayout.setVisibility(View.GONE);
			else
			{
				waitPayIndicatorLayout.setVisibility(View.VISIBLE);
				if(waitPayCount > 99)
					waitPayNumText.setText("...");
				else
					waitPayNumText.setText("" + waitPayCount);
			}

			waitSendUrl = dataArray.getJSONObject(2).getString("url");
			waitSendCount = dataArray.getJSONObject(2).getInt("count");

			if(waitSendCount <= 0)
				waitSendIndicatorLayout.setVisibility(View.GONE);
			else
			{
				waitSendIndicatorLayout.setVisibility(View.VISIBLE);
				if(waitSendCount > 99)
					waitSendNumText.setText("...");
				else
					waitSendNumText.setText("" + waitSendCount);
			}

			waitReceiveUrl = dataArray.getJSONObject(3).getString("url");
			waitReceiveCount = dataArray.getJSONObject(3).getInt("count");

			if(waitReceiveCount <= 0)
				waitReceiveIndicatorLayout.setVisibility(View.GONE);
			else
			{
				waitReceiveIndicatorLayout.setVisibility(View.VISIBLE);
				if(waitReceiveCount > 99)
					waitReceiveNumText.setText("...");
				else
					waitReceiveNumText.setText("" + waitReceiveCount);
			}

			waitCommentUrl = dataArray.getJSONObject(4).getString("url");
			waitCommentCount = dataArray.getJSONObject(4).getInt("count");

			if(waitCommentCount <= 0)
				waitCommentIndicatorLayout.setVisibility(View.GONE);
			else
			{
				waitCommentIndicatorLayout.setVisibility(View.VISIBLE);
				if(waitCommentCount > 99)
					waitCommentNumText.setText("...");
				else
					waitCommentNumText.setText("" + waitCommentCount);
			}
		}
		catch(Exception e)
		{
			Logger.d("parseOrderData() : exception = " + e);
		}
	}

	/**
	 * Connects and decodes the response body on the calling thread. Because this blocks on the
	 * network, Android requires it to run off the main thread. Returns null if connecting fails or
	 * BitmapFactory cannot decode the data.
	 */
	public static Bitmap getBitmap(String url)
	{
		Bitmap bitmap = null;

		try
		{
			URLConnection connection = new URL(url).openConnection();
			connection.connect();
			bitmap = BitmapFactory.decodeStream(connection.getInputStream());
		}
		catch(Exception e)
		{
			Logger.d("getBitmap() : exception = " + e);
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Called from onResume. When logged out, it shows the login prompt and hides all four badges,
	 * so counts from an earlier session are not left on screen. When logged in, it shows the user
	 * header and requests fresh order counts.
	 */
	private void refreshLoginLayout2()
	{
		if(!ClientInfo.getInstance().isLoggedIn())
		{
			loginLayout.setVisibility(View.GONE);
			unLoginLayout.setVisibility(View.VISIBLE);

			waitPayIndicatorLayout.setVisibility(View.GONE);
			waitSendIndicatorLayout.setVisibility(View.GONE);
			waitReceiveIndicatorLayout.setVisibility(View.GONE);
			waitCommentIndicatorLayout.setVisibility(View.GONE);
		}
		else
		{
			loginLayout.setVisibility(View.VISIBLE);
			unLoginLayout.setVisibility(View.GONE);

			String orderUrl = UrlBuilder.buildUrl("api/ucenter?action=getOrderCount", "");
			Logger.d("refreshLoginLayout() : url = " + orderUrl);

			requestData(orderUrl, "order");
		}
	}

	private void initUserData()
	{
		String functionUrl = UrlBuilder.buildUrl("api/ucenter?action=getUserPageData", "");
		Logger.d("initData() : url = " + functionUrl);

		requestData(functionUrl, "function");
	}

	/**
	 * Sends an asynchronous GET. The tag given to the listener is what separates this fragment's
	 * two requests, "function" and "order".
	 */
	private void requestData(String url, final String extra)
	{
		new JsonRequest(new UserResponseListener(this, extra)).setUrl(url).setMethod(Request.Method.GET).send();
	}

	// Crops the bitmap to a square and clips it to a circle
	public Bitmap roundBitmap(Bitmap bitmap)
	{
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		float radius;
		float srcLeft;
		float srcRight;
		float srcBottom;
		float dstRight;
		float dstBottom;
		// The shorter side sets the square size. Portrait or square input keeps the top w-by-w
		// area, and landscape input takes the centred h-by-h area. For w=200 and h=100: radius 50,
		// srcLeft (200-100)/2 = 50, srcRight 150, so source rect (50,0,150,100) maps onto dst
		// (0,0,100,100).
		if(w <= h)
		{
			// The integer division happens before the conversion to float, so an odd side such as
			// 101 gives radius 50.
			radius = w / 2;
			srcBottom = w;
			srcRight = w;
			dstRight = w;
			dstBottom = w;
			h = w;
			srcLeft = 0.0F;
		}
		else
		{
			radius = h / 2;
			srcLeft = (w - h) / 2;
			srcRight = w - srcLeft;
			srcBottom = h;
			dstRight = h;
			dstBottom = h;
			w = h;
		}
		// createBitmap takes width then height. The swapped order has no effect because w and h
		// are equal at this point.
		Bitmap output = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		Paint p = new Paint();
		Rect src = new Rect((int) srcLeft, 0, (int) srcRight, (int) srcBottom);
		Rect dst = new Rect(0, 0, (int) dstRight, (int) dstBottom);
		RectF dstF = new RectF(dst);
		p.setAntiAlias(true);

		// Clears the canvas to fully transparent, so pixels outside the circle stay transparent.
		canvas.drawARGB(0, 0, 0, 0);
		p.setColor(-12434878);
		// A rounded rect whose corner radius is half the side is a full circle. It is drawn as the
		// mask the bitmap is clipped to, and its colour only marks that area.
		canvas.drawRoundRect(dstF, radius, radius, p);

		// SRC_IN keeps the bitmap's pixels only where the circle was already drawn, which gives
		// the circular crop.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, p);

		return output;
	}

	@Override
	public void onClick(View v)
	{
		// Only the order shortcuts fill args and params; the other branches ignore them.
		Bundle args = new Bundle();
		Map<String, String> params = new HashMap<String, String>();
		switch(v.getId())
		{
			case R.id.login_btn:
				ActivityLauncher.start(getActivity(), LoginActivity.class);
				break;
			case R.id.login_layout:
				StatsTracker.track(EventType.EVENT_CLICK, "", "", "", "");
				ActivityLauncher.start(getActivity(), ModifyActivity.class);
				break;
			case R.id.settings_btn:
				StatsTracker.track(EventType.EVENT_CLICK, "", "", "", "");
				// Protected entries check login first. A logged-out user gets a redirect set and
				// then goes to LoginActivity, started from the fragment rather than the activity.
				if(!ClientInfo.getInstance().isLoggedIn())
				{
					LoginHelper.setRedirect("");
					ActivityLauncher.start(this, LoginActivity.class);
				}
				else
					ActivityLauncher.start(getActivity(), SettingActivity.class);
				break;
			case R.id.check_order_layout:
				StatsTracker.track(EventType.EVENT_CLICK, "", "", "", "");
				if(!ClientInfo.getInstance().isLoggedIn())
				{
					LoginHelper.setRedirect("");
					ActivityLauncher.start(this, LoginActivity.class);
				}
				else
				{
					args.putString("url", checkOrderUrl);
					// The entry is the text after the last '=' in the URL, so "a?x=b" gives "b".
					// If there is no '=', lastIndexOf returns -1 and the whole URL is used.
					String entry = checkOrderUrl.substring(checkOrderUrl.lastIndexOf("=") + 1);
					params.put("entry", entry);
					// ActionActivity gets the URL through the Bundle, while the entry travels as
					// JSON stored under "actionGetQuery" in CacheManager. For that reason it is
					// written before the activity starts.
					CacheManager.put("actionGetQuery", JSON.toJSONString(params));

					ActivityLauncher.start(getActivity(), ActionActivity.class, args);
				}
				break;
			case R.id.wait_pay_layout:
				StatsTracker.track(EventType.EVENT_CLICK, "", "", "", "");
				if(!ClientInfo.getInstance().isLoggedIn())
				{
					LoginHelper.setRedirect("");
					ActivityLauncher.start(this, LoginActivity.class);
				}
				else
				{
					args.putString("url", waitPayUrl);
					String entry = waitPayUrl.substring(waitPayUrl.lastIndexOf("=") + 1);
					params.put("entry", entry);
					Logger.d("onClick(wait_pay_layout) : JSON.toJSONString(map) = " + JSON.toJSONString(params));
					CacheManager.put("actionGetQuery", JSON.toJSONString(params));

					ActivityLauncher.start(getActivity(), ActionActivity.class, args);
				}
				break;
			case R.id.wait_send_layout:
				StatsTracker.track(EventType.EVENT_CLICK, "", "", "", "");
				if(!ClientInfo.getInstance().isLoggedIn())
				{
					LoginHelper.setRedirect("");
					ActivityLauncher.start(this, LoginActivity.class);
				}
				else
				{
					args.putString("url", waitSendUrl);
					String entry = waitSendUrl.substring(waitSendUrl.lastIndexOf("=") + 1);
					params.put("entry", entry);
					CacheManager.put("actionGetQuery", JSON.toJSONString(params));

					ActivityLauncher.start(getActivity(), ActionActivity.class, args);
				}
				break;
			case R.id.wait_receive_layout:
				StatsTracker.track(EventType.EVENT_CLICK, "", "", "", "");
				if(!ClientInfo.getInstance().isLoggedIn())
				{
					LoginHelper.setRedirect("");
					ActivityLauncher.start(this, LoginActivity.class);
				}
				else
				{
					args.putString("url", waitReceiveUrl);
					String entry = waitReceiveUrl.substring(waitReceiveUrl.lastIndexOf("=") + 1);
					params.put("entry", entry);
					CacheManager.put("actionGetQuery", JSON.toJSONString(params));

					ActivityLauncher.start(getActivity(), ActionActivity.class, args);
				}
				break;
			case R.id.wait_comment_layout:
				StatsTracker.track(EventType.EVENT_CLICK, "", "", "", "");
				if(!ClientInfo.getInstance().isLoggedIn())
				{
					LoginHelper.setRedirect("");
					ActivityLauncher.start(this, LoginActivity.class);
				}
				else
				{
					args.putString("url", waitCommentUrl);
					String entry = waitCommentUrl.substring(waitCommentUrl.lastIndexOf("=") + 1);
					params.put("entry", entry);
					CacheManager.put("actionGetQuery", JSON.toJSONString(params));

					ActivityLauncher.start(getActivity(), ActionActivity.class, args);
				}
				break;
			case R.id.call_center_layout:
				StatsTracker.track(EventType.EVENT_CLICK, "", "", "", "");

				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call. Hyphens are removed first, so 400-123 becomes 400123.
				Intent call = new Intent(Intent.ACTION_DIAL);
				Uri number = Uri.parse("" + servicePhone.replace("-", ""));
				call.setData(number);
				startActivity(call);
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();


		// Runs on every resume, so returning from LoginActivity or SettingActivity brings the
		// header and badges in line with the current login state.
		refreshLoginLayout2();
	}
}
