/*
 * Passes an update check's result to AboutUsFragment.showUpdateResult: whether an update exists
 * and the version found.
 */
package com.b5m.korea.fragments.setting;

import com.b5m.korea.property.APKVersion;
import com.b5m.korea.property.ApkUpdater;

class AboutVersionCallback implements ApkUpdater.UpdateCallback {
    final AboutUsFragment aboutFragment;

    AboutVersionCallback(final AboutUsFragment fragment) {
        this.aboutFragment = fragment;
    }

    @Override
    public void onResult(final boolean updatable, final APKVersion apkVersion) {
        this.aboutFragment.showUpdateResult(updatable, apkVersion);
    }
}
