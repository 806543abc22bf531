package com.b5m.core.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.b5m.core.views.tagview.TagClickListener;
import com.b5m.core.views.tagview.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagItemTest {

    private final List<Integer> reported = new ArrayList<>();

    private TagItem row() {
        TagItem item = new TagItem(Robolectric.buildActivity(Activity.class).setup().get());
        item.setTagList(Arrays.asList("红色", "蓝色", "黑色"));
        item.setOnTagClickListener(new TagClickListener() {
            @Override
            public void onTagClick(TagView tagView, int selectedIndex) {
                reported.add(selectedIndex);
            }
        });
        return item;
    }

    @Test
    public void tapReportsTheChoiceAndASecondTapClearsIt() {
        TagItem item = row();
        item.getTagView(1).performClick();
        item.getTagView(1).performClick();
        assertEquals(Arrays.asList(1, -1), reported);
        assertFalse(item.getTagView(1).isSelected());
    }

    @Test
    public void setSelectionMinusOneSelectsNothing() {
        TagItem item = row();
        item.setSelection(2);
        item.setSelection(-1);
        for (int i = 0; i < item.getTagCount(); i++) {
            assertFalse(item.getTagView(i).isSelected());
        }
        // the cleared row takes a new choice, not a toggle of the old one
        item.getTagView(2).performClick();
        assertEquals(Arrays.asList(2), reported);
        assertTrue(item.getTagView(2).isSelected());
    }
}
