/*
 * Runs the Qzone share with prepared parameters; QqShare.shareImage posts it to the UI thread, and
 * a new QqShareListener reports the outcome.
 */
package com.b5m.korea.pay;

import android.app.Activity;
import android.os.Bundle;

class QqShareRunnable implements Runnable {

	final QqShare qq;
	final Activity activity;
	final Bundle bundle;

	QqShareRunnable(QqShare qq, Activity activity, Bundle bundle) {
		this.qq = qq;
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		qq.tencentApi.shareToQzone(activity, bundle, qq.new QqShareListener());
	}
}
