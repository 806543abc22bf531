/*
 * Ties the scanner view's camera to the screen's resume and pause, registering this activity as
 * the result handler each time the camera starts. A decoded result is routed once, by
 * URLUtil.isNetworkUrl, to either the browser or the search screen. The scanner then finishes, so
 * it does not stay behind the screen it opened.
 */
package com.b5m.korea.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.korea.R;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a QR or bar code with the camera: a scanned web address opens in the browser, any other
 * text opens the search with that text. The tip under the viewfinder is the config's "scanTips".
 */
public class ScannerActivity extends CoreFragmentActivity implements ZXingScannerView.ResultHandler {
    ZXingScannerView scannerView;

    @Override
    public int getLayoutId() {
        return R.layout.scanner_layout;
    }

    @Override
    public void doInitViews(View rootView) {
        scannerView = (ZXingScannerView) findViewById(R.id.scanner_view);
        String tips = PrefsHelper.getString2("scanTips");
        // Without a stored tip, the layout's own text stays.
        if (!TextUtils.isEmpty(tips)) {
            ((TextView) findViewById(R.id.scan_tips)).setText(tips);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set before startCamera on every resume, so a result never arrives before
        // the handler is in place.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause releases the camera while this screen is hidden.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        String text = result.getText();
        Bundle extras = new Bundle();
        if (URLUtil.isNetworkUrl(text)) {
            extras.putString("url", text);
            ActivityLauncher.launch(this, BrowserActivity.class, extras);
        } else {
            extras.putString("search_key", text);
            ActivityLauncher.launch(this, SearchTopActivity.class, extras);
        }
        finish();
    }
}
