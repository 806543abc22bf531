/*
 * A title bar that inflates a layout resource into itself and keeps references to the title text
 * view, a left button and a left image view. Callers can set the title text from a string or a
 * resource id and can change its gravity. Clicks on the left button go to a NavigatorClickListener
 * built with this bar. eventListener holds whatever OnNavigatorEventListener a caller sets.
 */
package com.b5m.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.CoreResources;

public class NavigatorBar extends LinearLayout {
	private Context mContext;
	private TextView mTitle;
	private Button leftButton;
	public View leftImageView;
	public NavigatorBar(Context context) {
		this(context, null);
	}

	public NavigatorBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavigatorBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views to the bar, so the lookups
		// below search those children.
		View view = inflater.inflate(CoreResources.LayoutRes.navigator_bar, this);
		leftImageView = view.findViewById(CoreResources.IdRes.leftImageView);
		mTitle = (TextView)view.findViewById(CoreResources.IdRes.bar_title);
		leftButton = (Button)view.findViewById(CoreResources.IdRes.leftButton);
		// Must run after leftButton is looked up, because a missing id leaves it null.
		leftButton.setOnClickListener(new NavigatorClickListener(this));
	}
	/**
	 * Package-visible and null until setEventListener is called.
	 */
	OnNavigatorEventListener eventListener = null;
	public void setEventListener(OnNavigatorEventListener listener) {
		this.eventListener = listener;
	}
	
	public interface OnNavigatorEventListener {
		public void onNavigatorClick(View v,int id);
	}
	
	public void setTitle(int titleRes) {
		// Resolves the string through the construction Context, and an unknown id throws
		// Resources.NotFoundException.
		setTitle(mContext.getString(titleRes));
	}
	public void setTitle(String title) {
		this.mTitle.setText(title);
	}
	
	public void setTitleGravity(int gravity) {
		this.mTitle.setGravity(gravity);
	}
}
