/*
 * Closes the B5T browser screen on any click of the view it is attached to, by finishing that
 * activity.
 */
package com.b5m.korea.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final B5TBrowserActivity activity;

    FinishClickListener( B5TBrowserActivity b5tbrowseractivity )
    {
        activity = b5tbrowseractivity;
    }

    @Override
    public void onClick( View v )
    {
        activity.finish();
    }
}
