/*
 * Bottom-anchored dialog that shows a SKU web page above a DetailBottomView. initViews reads the
 * page url, type and bzCount from the fragment arguments and loads the page. It then configures
 * the bottom bar by type and installs a SkuWebViewClient bound to this dialog. openUrl hands a
 * link to the JsBridge navigator, and tapping the root view dismisses the dialog.
 */
package com.b5m.korea.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.fragments.BaseDialogFragment;
import com.b5m.core.webcore.CustomWebView;
import com.b5m.core.webui.JsBridge;
import com.b5m.korea.R;
import com.b5m.korea.utils.DateUtils;
import com.b5m.korea.views.DetailBottomView;

public class B5MSKUDialog extends BaseDialogFragment{

    @Override
    protected void initViews(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        webView = (CustomWebView) view.findViewById(R.id.sku_webView);
        bottomView = (DetailBottomView) view.findViewById(R.id.detailBottomView);
        Bundle b = getArguments();
        // Needs an arguments bundle holding "page", "type" and "bzCount"; without one, b is null
        // and this line throws.
        webView.loadUrl(b.getString("page"));
        // The bar type is first set from the int form of "type". setType below sets it again from
        // the string form of the same key, so that later call decides the final type.
        bottomView.setType(b.getInt("type"));
        String bzCount = b.getString("bzCount");
        setType(DateUtils.parseInt(b.getString("type"), 0), bzCount);
        webView.setWebViewClient(new SkuWebViewClient(this));
    }

    /**
     * If parsing throws, uri stays null and is still passed to the navigator.
     */
    public void openUrl(String url){
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsBridge.getInstance().doJSNavigator(uri, null);
    }

    private CustomWebView webView;

    private DetailBottomView bottomView;

    boolean pageLoaded;

    /**
     * param is rebate text for type 1 or a count of seconds for type 3; for example "90" becomes
     * 90000 ms for setTimer. A non-numeric count is caught and leaves the timer unset. Any other
     * type only sets the bar type.
     */
    private void setType(int type,String param){
        bottomView.setType(type);
        // 1: rebate text, 3: countdown given in seconds
        switch (type) {
            case 1:
                bottomView.setRebate(param);
                break;
            case 3:
                try {
                    long width = Long.parseLong(param) * 1000;
                    bottomView.setTimer(width);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public int getDialogWidth() {
        return 1080;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getThemeStyle() {
        return R.style.mDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_b5m_sku;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
