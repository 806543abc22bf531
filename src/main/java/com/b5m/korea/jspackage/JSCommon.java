/*
 * Serves the page's general calls: dialing, opening native screens, analytics events, loading and
 * native dialogs, sharing, and title-bar buttons. Most handlers read bundle fields with optString
 * or parse the bundle's "args" JSON. They then act through the inherited uiManager or post on the
 * default EventBus (RefreshEvent, MessageEvent, DataEvent), where an integer code tells the
 * subscriber which action was meant. showLoading stores its status dialog as the tag of
 * JsBridge.getInstance(), so that a later call with "hide" can dismiss it.
 */
package com.b5m.korea.jspackage;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.core.utils.JsUtils;
import com.b5m.core.webui.JsBridge;
import com.b5m.korea.activity.ModifyActivity;
import com.b5m.korea.activity.SettingActivity;
import com.b5m.korea.b.JSDialogFactory;
import com.b5m.korea.dialog.ShareDialogFragment;
import com.b5m.korea.dialog.ShowLoadingDialog;
import com.b5m.korea.events.DataEvent;
import com.b5m.korea.events.MessageEvent;
import com.b5m.korea.events.RefreshEvent;
import com.b5m.korea.modem.Above;
import com.b5m.korea.modem.TabNoticeItem;
import com.b5m.korea.pay.ShareContent;
import com.b5m.korea.pay.ShareManager;
import com.b5m.korea.popup.ServerTabPopup;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSCommon extends JsBridge {

    public void getCurrentVersion(final Bundle b) {

        Log.i("JSCommon", "getCurrentVersion  " + b);
    }


    public void checkNewVersion(final Bundle b) {

        Log.i("JSCommon", "checkNewVersion  " + b);
    }


    public void telCall(final Bundle b) {

        String telNum = optString(b, "telNum");

        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call. An empty telNum gives "tel:" and an empty dialer.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum));
        getContext().startActivity(intent);
    }


    public void modifyUserInfo(final Bundle b) {
        ActivityLauncher.start((Activity) getContext(), ModifyActivity.class);
    }


    public void scrollToTop(final Bundle b) {
        uiManager.scrollToTop();

        Log.i("JSCommon", "scrollToTop  " + b);
    }


    public void statisticEventBegin(final Bundle b) {
        String eventId = optString(b, "eventId");
        // Begin and end map to B5MDataTracker.onResume and onPause with the same eventId, so the
        // page has to send matching pairs for one event.
        B5MDataTracker.onResume(getContext(), eventId);
    }


    public void statisticEventEnd(final Bundle b) {
        String eventId = optString(b, "eventId");
        B5MDataTracker.onPause(getContext(), eventId);
    }


    public void statisticEvent(final Bundle b) {
        String eventId = optString(b, "eventId");
        String label = optString(b, "label");
        B5MDataTracker.onEvent(getContext(), eventId, label);
    }


    public void QRCode(final Bundle b) {

        Log.i("JSCommon", "QRCode  " + b);
    }


    public void setPageData(final Bundle b) {

        // The page data is copied into "cacheStr" before posting. Code 0 here and code 1 in
        // getPageData let subscribers tell a set from a get.
        b.putString("cacheStr", b.getString("args"));
        EventBus.getDefault().post(new RefreshEvent(0, b));
    }


    public void getPageData(final Bundle b) {
        EventBus.getDefault().post(new RefreshEvent(1, b));
    }


    public void setTitle(final Bundle b) {

        Log.i("JSCommon", "setTitle  " + b);
    }


    public void setBzCount(final Bundle b) {

    }


    public void hideLoading(final Bundle b) {

        Log.i("JSCommon", "hideLoading  " + b);
    }


    public void addTabRemindNum(final Bundle b) {
        try {
            String argsJsonStr = b.getString("args");
            JSONObject json = new JSONObject(argsJsonStr);

            JSONArray ja = json.optJSONArray("jsonArr");
            // A missing "jsonArr" makes ja null, so this line throws. That case, like a
            // non-numeric count in parseInt, lands in the catch, and then no MessageEvent is
            // posted at all.
            String data = ja.toString();
            List<TabNoticeItem> ar = JSON.parseArray(data, TabNoticeItem.class);

            Bundle bb = new Bundle();
            for (TabNoticeItem item : ar) {
                String noticeCount = item.getCount();
                // Counts are capped for display. "150" becomes "99+", "0" or "-3" becomes "" to
                // clear the badge, and "7" stays "7". Each tab id is one key in the bundle, so a
                // repeated id keeps its last value.
                int count = Integer.parseInt(item.getCount());
                if (count > 99) {
                    noticeCount = "99+";
                } else if (count <= 0) {
                    noticeCount = "";
                }
                bb.putString(item.getTabId(), noticeCount);
            }
            EventBus.getDefault().post(new MessageEvent(1, bb));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reload(final Bundle b) {

        uiManager.reload();


        Log.i("JSCommon", "reload  " + b);
    }


    /**
     * Hands the page registered under the bundle's "name" a callback with its "args" JSON.
     */
    public void postNotification(final Bundle b) {
        String name = b.getString("name");
        // The notification name also serves as the callback id in the script built by
        // buildQueryCallback.
        HybridEventBus.getInstance().post(name, JsUtils.buildQueryCallback(name, b.getString("args")));
    }


    public void hideAbovePage(final Bundle b) {
        // DataEvent code 1 hides the page above and code 0 (showAbovePage) shows it. The bundle is
        // passed along unchanged.
        EventBus.getDefault().post(new DataEvent(1, b));
    }


    public void showAbovePage(final Bundle b) {
        EventBus.getDefault().post(new DataEvent(0, b));
    }


    public void setting(final Bundle b) {

        ActivityLauncher.startWithExtras((Activity) getContext(),
                SettingActivity.class, b);


        Log.i("JSCommon", "setting  " + b);
    }


    public void rightAboveButton(final Bundle b) {
        try {
            String al = b.getString("args");

            // fastjson maps the "args" JSON onto Above, and the popup's tabs are built from it.
            // The right title button then gets the image and, on click, opens the popup. An
            // exception at any step skips the steps after it.
            Above ti = JSON.parseObject(al, Above.class);
            ServerTabPopup stp = new ServerTabPopup(getContext());
            stp.setUiManager(uiManager);
            stp.addTabs(ti);
            uiManager.getTitleBar().setRightImage(ti.getImageUrl());
            uiManager.getTitleBar().getRightButton().setOnClickListener(new DropDownClickListener(this, stp));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void hideActivityIndicator(final Bundle b) {
        uiManager.hideActivityIndicator();

        Log.i("JSCommon", "hideActivityIndicator  " + b);
    }


    public void showActivityIndicator(final Bundle b) {
        uiManager.showActivityIndicator();

        Log.i("JSCommon", "showActivityIndicator  " + b);
    }


    public void showNativeDialog(final Bundle b) {
        try {
            String al = b.getString("args");
            JSONObject al_json = new JSONObject(al);

            // A missing "type" gives -1. If JSDialogFactory returns null for the type, nothing is
            // shown.
            int type = al_json.optInt("type", -1);
            BaseJSDialogFragment dialog = JSDialogFactory
                    .createDialog(type);
            if (null != dialog) {
                dialog.setBundle(b);
                dialog.setDismissListener(uiManager);
                dialog.setUiManager(uiManager);
                dialog.show(((Activity) getContext()).getFragmentManager(), "showalert1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showLoading(final Bundle b) {

        String error = optString(b, "error");
        String success = optString(b, "success");
        String status = optString(b, "status");
        String hide = optString(b, "hide");
        String info = optString(b, "info");
        String content = optString(b, "content");
        int type = -1;
        // Any non-empty "hide" takes the dismiss path and ignores every other field. It dismisses
        // only a ShowLoadingDialog held as the tag, then clears the tag.
        if (!TextUtils.isEmpty(hide)) {
            Object tag = JsBridge.getInstance().getTag();
            if (tag instanceof ShowLoadingDialog) {
                ((ShowLoadingDialog) tag).dismiss();
            }
            JsBridge.getInstance().setTag(null);
        } else {
            Bundle ab = new Bundle();
            ShowLoadingDialog stl = new ShowLoadingDialog();

            // The checks run in order and each overwrites type and title, so the last non-empty
            // field wins: info (4) over success (0) over error (1) over status (2). If none is
            // set, type stays -1 and no title is put. Example: status "Saving" with success "Done"
            // gives type 0 and title "Done".
            if (!TextUtils.isEmpty(status)) {
                type = 2;
                ab.putString("title", status);
                // Only a call with a status stores its dialog for later dismissal. It is stored
                // even when a later field changes the type. Dialogs with only error, success or
                // info are never kept.
                JsBridge.getInstance().setTag(stl);
            }
            if (!TextUtils.isEmpty(error)) {
                type = 1;
                ab.putString("title", error);
            }
            if (!TextUtils.isEmpty(success)) {
                type = 0;
                ab.putString("title", success);
            }
            if (!TextUtils.isEmpty(info)) {
                type = 4;
                ab.putString("title", info);
            }
            ab.putInt("type", type);

            ab.putString("content", content);
            stl.setArguments(ab);
            stl.show(((Activity) getContext()).getFragmentManager(), "");
        }
    }


    public void shareAll(final Bundle b) {
        JSONObject js = jsonQuery(b.getString("args"));

        ShareContent entity = getShareEntity(js);

        FragmentManager fm = ((Activity) getContext()).getFragmentManager();

        // The "success" URL is handed to ShareManager as its callback URL and replaces any earlier
        // one. If the key is absent, "" is set.
        String callback = js.optString("success", "");
        ShareManager.getInstance().setCallbackUrl(callback);


        // Looking up the "sharedialog" tag reuses a dialog that is already open, and the isAdded
        // check stops it from being shown twice. The new content is set in both cases.
        ShareDialogFragment share = (ShareDialogFragment) fm.findFragmentByTag("sharedialog");
        if (share == null) {
            share = new ShareDialogFragment();
        }
        share.setShareContent(entity);

        if (!share.isAdded()) {
            share.show(((Activity) getContext()).getFragmentManager(),
                    "sharedialog");
        }
    }

    private ShareContent getShareEntity(JSONObject js) {

        // Absent keys become empty strings, never null. Note that ShareContent takes its arguments
        // as url, image, title, then text.
        String targetUrl = js.optString("url", "");
        String thumb = js.optString("imageUrl", "");

        String description = js.optString("text", "");
        String title = js.optString("title", "");

        return new ShareContent(targetUrl, thumb, title, description);
    }
}
