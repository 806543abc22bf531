package com.b5m.core.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.core.views.adapters.OnWheelChangedListener;
import com.b5m.core.views.adapters.WheelViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void draggingOneItemUpSelectsTheNextAndStopsAtTheFirst() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        wheel.setViewAdapter(new WheelViewAdapter() {
            public int getItemsCount() { return 10; }
            public View getItemView(int index, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : new TextView(activity);
                view.setText("" + index);
                view.setHeight(40);
                return view;
            }
            public View getEmptyView(View convertView, ViewGroup parent) {
                return getItemView(0, convertView, parent);
            }
            public void registerDataSetObserver(DataSetObserver observer) { }
            public void unregisterDataSetObserver(DataSetObserver observer) { }
        });
        final List<String> changes = new ArrayList<>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 200, wheel.getMeasuredHeight());
        assertEquals(5 * 40, wheel.getHeight());

        wheel.doScroll(-45);
        assertEquals(1, wheel.getCurrentItem());
        assertEquals(-5, wheel.scrollOffset);
        wheel.doScroll(200);
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(java.util.Arrays.asList("0>1", "1>0"), changes);
    }
}
