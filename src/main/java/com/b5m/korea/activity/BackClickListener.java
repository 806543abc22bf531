/*
 * Back button for the browser screen that works on its web view directly, not through a
 * WebPageManager.
 */
package com.b5m.korea.activity;

import android.view.View;

/**
 * Back button of the B5T browser: one page back, or closes the screen on the first page.
 */
class BackClickListener implements View.OnClickListener
{
    final B5TBrowserActivity activity;

    BackClickListener( B5TBrowserActivity b5tbrowseractivity )
    {
        activity = b5tbrowseractivity;
    }

    @Override
    public void onClick( View v )
    {
        // Walks the web view's own history; there is no fragment stack here.
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
