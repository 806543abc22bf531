/*
 * Countdown dial that draws one arc in the outer colour, starting at 145° and sweeping sweepAngle
 * degrees, plus a mm:ss formatter. setMaxTime fills the arc to 250° and works out angleStep, the
 * degrees per unit of totalSeconds. Those fields are package-visible, and CountdownHandler is
 * built with this view.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TimerCountdownView extends View {
    int totalSeconds = 0;
    float angleStep = 0.f;

    float sweepAngle = 0.f;
    private float outCircleWidth = 10;
    private int outCircleColor = 0xff01bcb3;
    private float startAngle = 145;
    private float maxSweepAngle = 250;

    private float inCircleWidth = 10;
    private int inCircleColor = 0xfff5f5f5;
    private float inCircleStartAngle = 145;
    private float inCircleSweepAngle = 250;
    private float outerInnerPadding = 12.f;
    CountdownListener listener;

    int tickStep = 1;
    int tickDelay = 1000;
    Handler mHandler = new CountdownHandler(this);

    public TimerCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Minutes and seconds are zero-padded: 125 gives "02:05" and negative values give "00:00".
     * Minutes above 99 just get more digits, so 6000 gives "100:00".
     */
    public String formatTime(int time) {
        String timeText = "";
        if(time >= 0 ) {
            int mins = time/60;
            int secs = time%60;
            timeText = (mins < 10) ? ("0" + mins + ":") :  mins + ":";
            timeText += (secs < 10) ? ("0" + secs) :  secs + "";
        } else {
            timeText = "00:00";
        }
        return timeText;
    }




    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public void drawOuterArc(Canvas canvas) {
        final Paint paint = new Paint();
        paint.setColor(outCircleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(outCircleWidth);

        int minx = 1;
        int miny = 1;
        int maxx = getWidth() - 1;
        int maxy = getHeight() - 1;
        // The rectangle is inset by 1 px plus the stroke width on each side: a 200×200 view with
        // width 10 gives 11..189, which keeps the stroke inside the view.
        RectF outerRect = new RectF(minx + outCircleWidth, miny + outCircleWidth, maxx - outCircleWidth, maxy - outCircleWidth);
        // Angles run clockwise from three o'clock, so 145° + 250° ends at 35°, leaving the gap at
        // the bottom.
        canvas.drawArc(outerRect, startAngle, sweepAngle, false, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOuterArc(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setInCicleColor(int color) {
        inCircleColor = color;
    }

    public void setInCicleWidth(int size) {
        inCircleWidth = size;
    }

    public void setMaxTime(int seconds) {
        sweepAngle = maxSweepAngle;
        // The argument is multiplied by 60: 5 gives totalSeconds 300 and angleStep 250 / 300 ≈
        // 0.83°.
        totalSeconds = seconds * 60;
        angleStep = sweepAngle / totalSeconds;
    }

    public void setOutCicleColor(int color) {
        outCircleColor = color;
    }

    public void setOutCicleWidth(int size) {
        outCircleWidth = size;
    }

    public void setOuterAndInerPadding(int padding) {
        outerInnerPadding = padding;
    }

    public interface CountdownListener {
        void onTimeChanged(String times);

        void onFinished(boolean finished);
    }
}
