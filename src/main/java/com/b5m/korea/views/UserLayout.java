/*
 * Horizontal, centred row whose children act as a single-choice selector. setOnChildClickListener
 * gives every current child the same listener, so children added later get none. setSelector gives
 * the child at index the round background and clears the others, with 3 px padding on all of them.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.b5m.korea.R;

public class UserLayout extends LinearLayout {
    private int height = 0;
    private boolean itemShown = false;
    private float screenScale;

    public UserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public UserLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Screen width relative to a 720 px base: a screen 1080 px wide gives 1.5.
        screenScale = (float) metrics.widthPixels / 720;

    }

    public boolean getisItemShow() {
        return itemShown;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnChildClickListener(OnClickListener listener) {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            View v = getChildAt(i);
            v.setOnClickListener(listener);
        }
    }

    /**
     * An index outside 0..childCount-1 leaves every child without a background. Padding is set
     * either way, so selecting a child does not shift the layout.
     */
    public void setSelector(int index) {
        int size = getChildCount();
        View v = null;
        for (int i = 0; i < size; i++) {
            v = getChildAt(i);
            if (i == index) {
                v.setPadding(3, 3, 3, 3);

                v.setBackgroundResource(R.drawable.round_image_bg);
            } else {
                v.setPadding(3, 3, 3, 3);
                v.setBackgroundResource(0);
            }
        }
    }
}
