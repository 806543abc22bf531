/*
 * Base for detail-page bottom bars: subclasses build their view in createView, and callers may
 * store it with setView and read it back with getView.
 */
package com.b5m.korea.views.detail;

import android.content.Context;
import android.view.View;

/**
 * 详情页底部栏
 */
public abstract class DetailBottomBase
{
    private View view;

    public View getView()
    {
        return view;
    }

    public void setView(View view)
    {
        this.view = view;
    }

    public abstract View createView(Context context);
}
