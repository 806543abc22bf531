/*
 * Page transformer that tilts each page lying within one page of the centre, turning it about its
 * bottom centre by 20 degrees per unit of position. Pages further away on either side are reset to
 * a rotation of 0. All rotation and pivot changes go through the nineoldandroids ViewHelper, and
 * the last computed angle is kept in the rotation field.
 */
package com.b5m.korea.views.viewpage;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class RotateDownPageTransformer implements ViewPager.PageTransformer {

    private float rotation;

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {
        // Logs every call at error level, once for each page whenever the pager scrolls.
        Log.e("TAG", view + " , " + position);
        
        // Pages more than one page to the left are set upright.
        if (position < -1) { 
            com.nineoldandroids.view.ViewHelper.setRotation(view, 0);

        } else if (position <= 1) { 

            if (position < 0) {
                // Position -0.5 gives -10 degrees and position -1 gives -20. The pivot is the
                // bottom centre of the measured view.
                rotation = (20f * position);
                com.nineoldandroids.view.ViewHelper.setPivotX(view,view.getMeasuredWidth() * 0.5f);
                com.nineoldandroids.view.ViewHelper.setPivotY(view,view.getMeasuredHeight());
                com.nineoldandroids.view.ViewHelper.setRotation(view,(rotation));
            } else {
                // Same computation as the left branch: position 0.5 gives 10 degrees and position
                // 1 gives 20.
                rotation = (20f * position);
                com.nineoldandroids.view.ViewHelper.setPivotX(view,view.getMeasuredWidth() * 0.5f);
                com.nineoldandroids.view.ViewHelper.setPivotY(view,view.getMeasuredHeight());
                com.nineoldandroids.view.ViewHelper.setRotation(view,(rotation));
            }
        } else { 
            com.nineoldandroids.view.ViewHelper.setRotation(view,0);
        }
    }
}
