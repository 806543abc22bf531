/*
 * Starts the contact screen with the account names and links in its extras and taps each row. The
 * first account is copied to the clipboard with a notice, and confirming it closes the notice and
 * starts another app's launcher screen. The second account is copied and its notice dismissed with
 * quit, and the FAQ row opens ActionActivity with the FAQ link. Everything comes from the extras,
 * so no server is needed.
 */
package com.b5m.korea.unreached;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.activity.McActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact screen (McActivity) as the old "me" page starts it, with the service's accounts and links. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void accountsAreCopiedAndTheFaqOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), McActivity.class)
                .putExtra("weixin", "shop_service").putExtra("qq", "123456789")
                .putExtra("live", "http://127.0.0.1/live").putExtra("faqUrl", "http://127.0.0.1/faq");
        // The extras are all the screen needs; the account rows show them as given.
        Activity activity = Robolectric.buildActivity(McActivity.class, intent).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("shop_service", ((TextView) activity.findViewById(R.id.weixin_txt)).getText().toString());

        activity.findViewById(R.id.weixin_layout).performClick();
        // The copy lands in the primary clip's first item.
        assertEquals("shop_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notice_layout).getVisibility());
        assertEquals("微信公众号已复制", ((TextView) activity.findViewById(R.id.dialog_txt_01)).getText().toString());
        activity.findViewById(R.id.confirm).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.notice_layout).getVisibility());
        // After confirm, the screen starts an activity of another app by its explicit class name.
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second copy replaces the clipboard's clip with the other account.
        activity.findViewById(R.id.qq_layout).performClick();
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.quit).performClick();

        activity.findViewById(R.id.faq_layout).performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        // The faqUrl extra passes through unchanged as ActionActivity's url extra.
        assertEquals(ActionActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("http://127.0.0.1/faq", faq.getStringExtra("url"));
    }
}
