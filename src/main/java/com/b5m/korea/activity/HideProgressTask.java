/*
 * Sets the browser's progressBar to GONE when run, which also frees its layout space, unlike
 * INVISIBLE.
 */
package com.b5m.korea.activity;

import android.view.View;

/**
 * Hides the B5T browser's progress bar once a page has fully loaded.
 */
class HideProgressTask implements Runnable
{
    final B5TBrowserActivity activity;

    HideProgressTask( B5TBrowserActivity b5tbrowseractivity )
    {
        activity = b5tbrowseractivity;
    }

    @Override
    public void run()
    {
        activity.progressBar.setVisibility(View.GONE);
    }
}
