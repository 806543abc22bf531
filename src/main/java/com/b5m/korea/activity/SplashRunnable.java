/*
 * Delayed task that moves the splash screen on, passing the advert list the start-page reply
 * stored, if any.
 */
package com.b5m.korea.activity;

class SplashRunnable implements Runnable
{
    final SplashActivity activity;

    SplashRunnable( SplashActivity splashactivity )
    {
        activity = splashactivity;
    }

    @Override
    public void run()
    {
        activity.navigateNext( activity.list );
    }
}
