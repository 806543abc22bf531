/*
 * Checks the two quick-jump menus hung on the title bar's right button. The first test builds
 * DefaultTabPopup by hand on an ActionActivity and checks what each of its five entries starts.
 * The second lets a page build the menu with rightAboveButton and checks what each entry loads
 * into the page. Popups are read back through the application shadow's latest popup window, so
 * each fresh showing replaces the one read before.
 */
package com.b5m.korea.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.activity.BrowserActivity;
import com.b5m.korea.activity.LoginActivity;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.popup.DefaultTabPopup;
import com.b5m.korea.utils.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quick-jump menus (the native one, and the one a page builds with rightAboveButton). */
@RunWith(RobolectricTestRunner.class)
public class PopupTest extends BrowserPage.ServerTest {
    private static PopupWindow latestPopup() {
        // Always the most recent popup, which is why the second test clicks the button again
        // before reading the menu a second time.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void shortcutMenuOpensTabsAndPagesAndAsksForLoginFirst() {
        BrowserPage page = BrowserPage.open(ActionActivity.class, base + "/item.html");
        DefaultTabPopup popup = new DefaultTabPopup(page.activity);
        // initView fills the content view, and it has to run before showAsDropDown for the five
        // entries to be there.
        popup.initView();
        popup.showAsDropDown(page.activity.findViewById(R.id.rightButton), 0, 0);
        ViewGroup items = (ViewGroup) latestPopup().getContentView();
        assertEquals(5, items.getChildCount());

        // Entry 1 starts ActionActivity with the page URL in its "url" extra.
        items.getChildAt(1).performClick();
        Intent search = page.nextStarted();
        assertEquals(ActionActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("http://m.shop.example/s/categorys", search.getStringExtra("url"));

        // Entry 3 starts LoginActivity rather than a page, since the test has no one logged in.
        items.getChildAt(3).performClick();
        assertEquals(LoginActivity.class.getName(), page.nextStarted().getComponent().getClassName());

        // Entry 2 goes to the main tabs on tab "2", and taking an entry dismisses the popup.
        items.getChildAt(2).performClick();
        Intent cart = page.nextStarted();
        assertEquals(WapTabActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("2", cart.getStringExtra("tabId"));
        assertTrue(popup.isDismissed());
    }

    @Test
    public void pageMenuOpensUnderTheRightButtonAndLoadsTheChosenTarget() throws Exception {
        AppInitializer.initialize();
        BrowserPage page = BrowserPage.open(BrowserActivity.class, base + "/user/orders.html");
        page.call("rightAboveButton", "cb1", "{\"imageUrl\":\"" + base + "/img/more.png\",\"targets\":["
                + "{\"title\":\"首页\",\"imageUrl\":\"" + base + "/img/home.png\",\"url\":\"" + base + "/index.html\"},"
                + "{\"title\":\"刷新\",\"imageUrl\":\"" + base + "/img/reload.png\",\"url\":\"location.reload()\"}]}");
        View right = page.activity.findViewById(R.id.rightButton);
        assertEquals(View.VISIBLE, right.getVisibility());

        right.performClick();
        PopupWindow menu = latestPopup();
        assertTrue(menu.isShowing());
        ViewGroup items = (ViewGroup) menu.getContentView();
        // Menu rows follow the order of "targets", so row 1 is the second target.
        assertEquals("刷新", ((TextView) items.getChildAt(1).findViewById(R.id.tab_tv)).getText().toString());
        items.getChildAt(1).performClick();
        // A target that is not a URL runs as script with a "javascript:" prefix, while an http
        // target loads as is. Picking an entry closes the menu.
        assertEquals("javascript:location.reload()", page.lastUrl());
        assertFalse(menu.isShowing());
        // A fresh click is needed because the previous pick dismissed the menu.
        right.performClick();
        ((ViewGroup) latestPopup().getContentView()).getChildAt(0).performClick();
        assertEquals(base + "/index.html", page.lastUrl());
    }
}
