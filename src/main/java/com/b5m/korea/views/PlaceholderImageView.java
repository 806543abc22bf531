/*
 * An ImageView that, on setImageResource, loads the resource only to learn its intrinsic size and
 * then shows a new transparent ARGB_8888 bitmap of that size instead, so the view takes up the
 * picture's space without drawing it; the scroll and resize overrides just defer to ImageView.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class PlaceholderImageView extends ImageView {

    public PlaceholderImageView(Context context) {
        super(context);
    }

    /**
     * A null drawable or a non-positive intrinsic size gives null, and setImageBitmap(null) then
     * clears the image.
     */
    private Bitmap createBlankBitmap(Drawable drawable) {
        if(drawable == null)
            return null;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if(width <= 0 || height <= 0)
            return null;
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }



    @Override
    public void computeScroll() {
        super.computeScroll();
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        Drawable defaultDrawable = getDrawable();
        Bitmap defaultBitmap = createBlankBitmap(defaultDrawable);
        setImageBitmap(defaultBitmap);
    }
}
