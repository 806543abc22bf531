/*
 * Builds a frame layout by inflating an image view and a web view into itself. The web view starts
 * loading a fixed page as soon as either constructor runs. Touch handling records where a gesture
 * starts and compares each move against that point.
 */
package com.b5m.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class DetailView extends FrameLayout {
	private ImageView imageView;
	private WebView webView;

	public DetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Passing this as the inflation root attaches the children directly to this layout, so the
	 * returned view is this layout and both lookups search its new children.
	 */
	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(
				com.b5m.core.R.layout.view_detail, this);
		imageView = (ImageView) view.findViewById(com.b5m.core.R.id.iv);
		webView = (WebView) view.findViewById(com.b5m.core.R.id.webview);
		webView.loadUrl("http://www.baidu.com");
	}

	private float mLastMotionY;
	private float mLastMotionX;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = event.getY();
			mLastMotionX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float eventY = event.getY();
			float eventX = event.getX();
			float detaY = eventY - mLastMotionY;
			float detaX = eventX - mLastMotionX;

			break;
		default:
			break;
		}
		// Returning true for every action, ACTION_DOWN included, makes this view receive the rest
		// of the gesture's MOVE events.
		return true;
	}

}
