package com.b5m.core.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.text.InputType;
import android.widget.TextView;

import com.b5m.core.R;
import com.b5m.core.views.detail.PullLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreViewsInflateTest {

    @Test
    public void layoutBackedViewsInflateAndReadTheirAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        EditTextItem edit = new EditTextItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.editTextHint, "密码").addAttribute(R.attr.password, "true").build());
        assertEquals("密码", edit.getInputEditText().getHint().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                edit.getInputEditText().getInputType());

        ImageViewItem image = new ImageViewItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.content, "QQ").build());
        assertEquals("QQ", ((TextView) image.findViewById(R.id.item_Content)).getText().toString());

        ToggleItemView toggle = new ToggleItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftText, "推送").build());
        assertEquals("推送", ((TextView) toggle.getChildAt(0)).getText().toString());

        CountView count = new CountView(activity);
        count.setMaxCount(2);
        count.findViewById(R.id.plus).performClick();
        count.findViewById(R.id.plus).performClick();
        assertEquals(2, count.getCurCount());

        assertNotNull(new LoadingAnimation(activity).findViewById(R.id.hangoutTvThree));
        assertNotNull(new NavigatorBar(activity).findViewById(R.id.bar_title));
        assertEquals(1, new DiverView(activity).getChildCount());
        assertEquals(1, new PullLayout(activity).getChildCount());
        new LoadingProgressBar(activity).measure(0, 0);
        DialogFactory.create(activity).show();
    }
}
