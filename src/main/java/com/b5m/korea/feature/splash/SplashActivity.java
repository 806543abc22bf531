/*
 * Shows the animated splash screen, starts hybrid package downloads, then sends the user to the
 * guide, an advert screen or the main tab screen. The presenter reports adverts through
 * onAdvertsLoaded and packages through onPackagesLoaded, and LoadPackagesTask feeds it the package
 * JSON from HybridPackageManager. Each package gets its own HybridPackageService download, while
 * an empty package map leads straight to proceedToNext. advertItems is shared state: it must be
 * set before proceedToNext runs for the advert screen to be chosen. A message with what 1 is
 * posted to SplashHandler two seconds after creation, and the back key is swallowed while this
 * screen is up.
 */
package com.b5m.korea.feature.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.R;
import com.b5m.korea.activity.AdvertActivity;
import com.b5m.korea.activity.GuideActivity;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.analytics.event.EventTracker;
import com.b5m.korea.analytics.event.EventType;
import com.b5m.korea.feature.hybridpackage.HybridPackageManager;
import com.b5m.korea.feature.hybridpackage.HybridPackageService;
import com.b5m.korea.feature.splash.contract.SplashContract;
import com.b5m.korea.modem.AdvertItem;
import com.b5m.korea.modem.PackageEntity;
import com.b5m.korea.modem.UnitEntity;
import com.b5m.korea.utils.Logger;
import com.b5m.korea.utils.common.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplashActivity extends CoreFragmentActivity implements SplashContract.View {

    SplashContract.Presenter presenter;
    Context mContext;
    private ImageView splashImage;
    private AnimationDrawable splashAnimation;
    private List<AdvertItem> advertItems;
    /**
     * The receiver and handler both hold this activity. The receiver is unregistered from
     * LocalBroadcastManager in onDestroy.
     */
    BroadcastReceiver updateReceiver = new SplashReceiver(this);
    Handler mHandler = new SplashHandler(this);

    /**
     * The launch event is logged every time, and the activation event only when isNewInstalled is
     * true, which proceedToNext allows just once per install.
     */
    private void reportLaunch(boolean isNewInstalled) {
        trackEvent("event_launch", "\u542f\u52a8\u5e94\u7528");
        EventTracker.track(EventType.EVENT_START_APP);
        if (isNewInstalled) {
            EventTracker.track(EventType.EVENT_ACTIVATE);
        }
    }

    /**
     * Reads the stored package JSON and passes it to the presenter, which answers through
     * onPackagesLoaded.
     */
    class LoadPackagesTask implements Runnable {

        @Override
        public void run() {
            String json = HybridPackageManager.getInstance().getPackagesJson();
            Logger.debug(json);
            presenter.loadPackages(json);
        }

    }

    @Override
    public void onPackagesLoaded(PackageEntity entity) {

        final Map<String, UnitEntity> packages = entity.getPackages();

        // A null map and an empty map are treated alike: with nothing to download, navigation
        // happens right away.
        if (packages != null && !packages.isEmpty()) {
            for (Map.Entry<String, UnitEntity> entry : packages.entrySet()) {
                UnitEntity unitEntity = entry.getValue();
                String packageName = entry.getKey();
                Logger.info(unitEntity.toString());

                // The bundle keys must match the extras HybridPackageService reads: url, checksum
                // and packageName, where the package name is the map key.
                Bundle bundle = new Bundle();
                bundle.putString("url", unitEntity.getZipPath());
                bundle.putString("checksum", unitEntity.getChecksum());
                bundle.putString("packageName", packageName);
                // One service start per package. IntentService queues them, so three packages run
                // as three intents one after another. This branch triggers no navigation.
                HybridPackageService.startDownload(SplashActivity.this, bundle);
            }
        } else {
            proceedToNext();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    public void openGuide() {
        ActivityLauncher.start(this, GuideActivity.class);
    }

    public void openWapTab() {
        ActivityLauncher.start(this, WapTabActivity.class);
    }

    public void openAdvert() {
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList accepts only that type.
        // advertItems is non-empty here, as proceedToNext checks before calling.
        bundle.putParcelableArrayList("AdvertItems", new ArrayList<>(advertItems));
        ActivityLauncher.start(this, AdvertActivity.class, bundle, false);
    }


    @Override
    public void proceedToNext(){
        // A missing key defaults to true, so the first launch after install counts as new.
        Boolean isNewInstalled = Prefs.get("isNewInstalled", true);
        // Reported before the flag is cleared, so the activation event goes with that first
        // launch.
        reportLaunch(isNewInstalled);
        if (isNewInstalled) {
            // Once the flag is cleared, later launches skip the guide and go to adverts or the tab
            // screen.
            Prefs.put("isNewInstalled", false);
            openGuide();
        } else if (advertItems == null || advertItems.isEmpty()) {
            openWapTab();
        }else {
            openAdvert();
        }

        // The splash closes after launching any of the three screens, so back never returns to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "\u95ea\u5c4f\u9875";

        mContext = this;

        splashImage = (ImageView) findViewById(R.id.splash_img);
        // The background is the animation resource, so getBackground returns the AnimationDrawable
        // that is started below.
        splashImage.setBackgroundResource(R.anim.splash_anim);
        splashAnimation = (AnimationDrawable) splashImage.getBackground();
        splashAnimation.start();

        mHandler.obtainMessage();
        // This message, with what 1, is delivered to SplashHandler after 2000 ms.
        Message message = mHandler.obtainMessage();
        message.what = 1;
        mHandler.sendMessageDelayed(message, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave the splash screen; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onAdvertsLoaded(List<AdvertItem> advertItems) {
        // Only stored here. proceedToNext later reads it to pick the advert screen, and a null or
        // empty list falls back to the tab screen.
        this.advertItems = advertItems;
    }
}
