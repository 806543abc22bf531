package com.b5m.core.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerViewTest {

    @Test
    public void countsDownToTheEndTime() {
        TimerView timer = new TimerView(Robolectric.buildActivity(Activity.class).setup().get());
        long twoDays = 2 * 24 * 3600 * 1000L;
        // half a second past the whole seconds, so a millisecond passing between the two clock reads
        // changes no shown second
        long end = System.currentTimeMillis() + twoDays + 5500;
        long left = timer.remainingTime(end);
        assertTrue(left <= twoDays + 5500 && left > twoDays + 5000);
        assertEquals(2, timer.getDay());
        assertEquals("2天00:00:05", timer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2天00:00:03", timer.getText().toString());
    }
}
