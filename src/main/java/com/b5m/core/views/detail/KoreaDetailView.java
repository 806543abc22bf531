/*
 * Detail view whose scrolling body is a KoreaScrollView, whose pull checks always pass. All layout
 * and touch handling is inherited from BaseDetailView.
 */
package com.b5m.core.views.detail;

import android.content.Context;
import android.util.AttributeSet;

public class KoreaDetailView  extends BaseDetailView{
    public KoreaDetailView(Context context) {
        super(context);
    }

    public KoreaDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KoreaDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public BaseScrollView createScrollView() {
        return new KoreaScrollView(this,getContext());
    }
}
