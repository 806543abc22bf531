/*
 * A ListView measured tall enough for every item so an enclosing ScrollView does the scrolling.
 * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits hold, given as AT_MOST.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 用来嵌套在ScrollView中，显示完整的ListView
 * 
 * 
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
