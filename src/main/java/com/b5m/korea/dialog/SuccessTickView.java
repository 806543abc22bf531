/*
 * Draws a tick mark as two rounded rectangles on a canvas rotated 45 degrees about the view's
 * centre: a short horizontal bar and a tall vertical bar that meet at their ends. Every size is a
 * dp value converted to pixels once, while the fields are initialised.
 */
package com.b5m.korea.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.b5m.korea.R;

public class SuccessTickView extends View {

    private Paint mPaint;
    /**
     * Must stay declared above the dimension fields, because their initializers call toPx, which
     * relies on this -1 sentinel to load the display density on first use.
     */
    private float density = -1;
    private final float cornerRadius = toPx(1.2f);
    private final float strokeWidth = toPx(3f);
    private final float shortLength = toPx(15f);
    private final float longLength = toPx(25f);

    private final float tickGap = toPx(3.3f);
    private final float extendedLongLength = longLength + toPx(6.7f);

    private float shortStroke;
    private float longStroke;
    private float tickX;

    private boolean mirrored;

    public SuccessTickView(Context context) {
        super(context);
        init();
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.success_stroke_color));
        shortStroke = shortLength;
        longStroke = longLength;
        mirrored = false;
    }

    /**
     * Adds 0.5 but keeps the fraction, since the result is not cast to int; at density 2, toPx(3)
     * = 6.5, toPx(15) = 30.5 and toPx(25) = 50.5.
     */
    public float toPx(float dp) {
        if (density == -1) {
            density = getResources().getDisplayMetrics().density;
        }
        return (dp * density + 0.5f);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();

        // The pivot uses integer division, so an odd width or height puts it half a pixel off
        // centre.
        canvas.rotate(45f, width / 2, height / 2);
        // The tick is placed inside a box scaled down from the view; for a 120×120 px view, width1
        // = 100 and height1 = 85 (120 / 1.4 truncated).
        int width1 = (int) (width / 1.2);
        int height1 = (int) (height / 1.4);

        tickX = (width1 + shortLength) / 2 + strokeWidth - 1;

        RectF shortStrokeRect = new RectF();
        if (mirrored) {
            shortStrokeRect.left = 0;
            shortStrokeRect.right = shortStrokeRect.left + shortStroke;
            shortStrokeRect.top = (height1 + longLength) / 2f;
            shortStrokeRect.bottom = shortStrokeRect.top + strokeWidth;
        } else {
            // With the numbers above at density 2, the short bar spans x 40.25 to 70.75 and y
            // 67.75 to 74.25, ending just inside the long bar's right edge.
            shortStrokeRect.right = (width1 + shortLength) / 2 + strokeWidth - 1;
            shortStrokeRect.left = shortStrokeRect.right - shortStroke;
            shortStrokeRect.top = (height1 + longLength) / 2f;
            shortStrokeRect.bottom = shortStrokeRect.top + strokeWidth;
        }
        canvas.drawRoundRect(shortStrokeRect, cornerRadius, cornerRadius, mPaint);

        RectF longStrokeRect = new RectF();
        // height1 is an int but longLength is a float, so the division keeps fractions: the
        // example gives bottom 73.25, top 22.75 and x from 65.25 to 71.75.
        longStrokeRect.bottom = (height1 + longLength) / 2 + strokeWidth - 1;
        longStrokeRect.left = (width1 + shortLength) / 2;
        longStrokeRect.right = longStrokeRect.left + strokeWidth;
        longStrokeRect.top = longStrokeRect.bottom - longStroke;
        canvas.drawRoundRect(longStrokeRect, cornerRadius, cornerRadius, mPaint);
    }
}
