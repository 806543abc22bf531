package com.b5m.korea.pay;

import org.json.JSONObject;

/**
 * Handles login: saves the token, then requests the user profile.
 */
class QqLoginListener extends QqShare.QqBaseListener {

	final QqShare qq;

	QqLoginListener(QqShare qq) {
		// The outer QqShare instance is needed to create this inner base class.
		qq.super();
		this.qq = qq;
	}

	@Override
	protected void onJsonResult(JSONObject jsonObject) {
		qq.saveLoginToken(jsonObject);
		qq.fetchUserInfo();
	}
}
