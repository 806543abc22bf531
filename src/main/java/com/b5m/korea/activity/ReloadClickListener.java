/*
 * Click listener that makes the browser activity's web view load its current page again.
 */
package com.b5m.korea.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
    final B5TBrowserActivity activity;

    ReloadClickListener( B5TBrowserActivity b5tbrowseractivity )
    {
        activity = b5tbrowseractivity;
    }

    @Override
    public void onClick( View v )
    {
        activity.webView.reload();
    }
}
