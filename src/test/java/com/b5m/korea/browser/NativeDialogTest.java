/*
 * Opens BrowserActivity on a bundled asset page, with no server, and calls showNativeDialog and
 * showLoading through the bridge. Alert-type dialogs are found as fragments under the tag
 * "showalert1". Loading dialogs are read back as Robolectric's latest dialog. Answers are checked
 * as exact javascript: callback URLs: buttonIndex is "1" for the negative button and "0" for the
 * positive one, and the input type adds the typed text as "response".
 */
package com.b5m.korea.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.activity.BrowserActivity;
import com.b5m.korea.dialog.jsdialog.JSDialogC;
import com.b5m.korea.dialog.jsdialog.JSDialogF;
import com.b5m.korea.utils.AppInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The native dialogs a page opens (showNativeDialog, showLoading). */
@RunWith(RobolectricTestRunner.class)
public class NativeDialogTest {
    private BrowserPage page;

    @Before
    public void setUp() {
        AppInitializer.initialize();
        page = BrowserPage.open(BrowserActivity.class, "file:///android_asset/korea/about.html");
    }

    private DialogFragment shown() {
        // Both the type 2 confirm and the type 5 input dialog are added under this one tag, so
        // each test's cast picks the class it expects; null means nothing is shown.
        return (DialogFragment) page.activity.getFragmentManager().findFragmentByTag("showalert1");
    }

    @Test
    public void confirmDialogAnswersWithTheButtonPressed() throws Exception {
        page.call("showNativeDialog", "cb1", "{\"type\":2,\"content\":\"删除该商品？\",\"positive\":\"删除\",\"negative\":\"取消\"}");
        JSDialogC dialog = (JSDialogC) shown();
        Dialog window = dialog.getDialog();
        assertEquals("删除该商品？", ((TextView) window.findViewById(R.id.toastTv)).getText().toString());
        window.findViewById(R.id.negativeBtn).performClick();
        // Idling runs the work posted by the click, after which the callback is loaded and the
        // fragment has been removed.
        BrowserPage.idle();
        assertEquals("javascript:window.B5MApp.callback(\"cb1\",{\"code\":\"0\",\"buttonIndex\":\"1\"});", page.lastUrl());
        assertNull(shown());
    }

    @Test
    public void passwordDialogAnswersWithTheTypedText() throws Exception {
        page.call("showNativeDialog", "cb2", "{\"type\":5,\"title\":\"支付密码\",\"positive\":\"确定\",\"negative\":\"取消\"}");
        JSDialogF dialog = (JSDialogF) shown();
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_et)).setText("123456");
        dialog.getDialog().findViewById(R.id.positiveBtn).performClick();
        assertEquals("javascript:window.B5MApp.callback(\"cb2\",{\"code\":\"0\",\"buttonIndex\":\"0\",\"response\":\"123456\"});",
                page.lastUrl());
    }

    @Test
    public void dialogWithoutArgsIsNotShown() throws Exception {
        // With null args the handler adds no fragment under the tag.
        page.call("showNativeDialog", "cb3", null);
        assertNull(shown());
    }

    @Test
    public void loadingStaysUntilHiddenAndResultsCloseByThemselves() throws Exception {
        page.call("showLoading", "cb4", "{\"status\":\"提交中\"}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("提交中", ((TextView) loading.findViewById(R.id.dialog_title)).getText().toString());
        // A "hide" value closes the dialog already showing rather than opening another one.
        page.call("showLoading", "cb5", "{\"hide\":\"1\"}");
        assertFalse(loading.isShowing());

        page.call("showLoading", "cb6", "{\"success\":\"已保存\"}");
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        // Advancing the main looper by two seconds is enough for the success dialog to close with
        // no hide call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(success.isShowing());
    }
}
