/*
 * Keeps the splash activity but overrides nothing, so replies and errors get ResponseListener2's
 * inherited handling.
 */
package com.b5m.korea.activity;

import com.android.volley.api.ResponseListener2;

/**
 * Answer to the launch log (api/savelog "launch"); nothing waits on it.
 */
class LaunchStatsListener extends ResponseListener2
{
    final SplashActivity activity;

    LaunchStatsListener( SplashActivity splashActivity )
    {
        activity = splashActivity;
    }
}
