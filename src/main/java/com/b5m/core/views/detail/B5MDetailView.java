/*
 * Detail view whose scrolling body is a WebScrollView, so whether the content can be pulled up
 * depends on its web view's over-scroll state. All layout and touch handling is inherited from
 * BaseDetailView.
 */
package com.b5m.core.views.detail;

import android.content.Context;
import android.util.AttributeSet;

public class B5MDetailView extends BaseDetailView{

    public B5MDetailView(Context context) {
        super(context);
    }

    public B5MDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public B5MDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public BaseScrollView createScrollView(){
        return new WebScrollView(this,getContext());
    }


}
