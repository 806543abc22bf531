/*
 * Frame that inflates the pull layout resource into itself, so the inflated views become its
 * children. BaseScrollView places it, hidden until showPullLayout, between the content frame and
 * the panel.
 */
package com.b5m.core.views.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.b5m.core.CoreResources;

public class PullLayout extends FrameLayout {

    public PullLayout(Context context) {
        super(context);
        LayoutInflater.from(this.getContext()).inflate(CoreResources.LayoutRes.view_pull, this, true);
    }
    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(this.getContext()).inflate(CoreResources.LayoutRes.view_pull, this, true);
    }
}
