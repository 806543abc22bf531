package com.b5m.core.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToggleButtonTest {

    private final List<Boolean> states = new ArrayList<>();
    private final ToggleButton.OnToggleChangeListener listener = new ToggleButton.OnToggleChangeListener() {
        @Override
        public void onToggleChanged(boolean on) {
            states.add(on);
        }
    };

    @Test
    public void tapsReportTheNewState() {
        ToggleButton button = new ToggleButton(Robolectric.buildActivity(Activity.class).setup().get());
        button.setOnToggleChangeListener(listener);
        button.performClick();
        button.performClick();
        assertEquals(Arrays.asList(true, false), states);
    }

    @Test
    public void settingsRowSetsItsStateQuietlyAndATapTurnsItBack() {
        ToggleItemView row = new ToggleItemView(Robolectric.buildActivity(Activity.class).setup().get());
        row.setOnToggleChangeListener(listener);
        row.setToggleStatus(true);
        assertEquals(0, states.size());
        row.getChildAt(1).performClick();
        assertEquals(Arrays.asList(false), states);
    }
}
