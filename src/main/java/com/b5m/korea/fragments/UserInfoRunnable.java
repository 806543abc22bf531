/*
 * Background job that loads, rounds and publishes the user's head image. The result is stored in
 * UserFragment.avatar before message 1 is sent, so UserHandler always reads a ready bitmap.
 */
package com.b5m.korea.fragments;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * Off the main thread: fetches the user's head image ("headImage", the key UserInfo's avatar comes
 * from), rounds it and hands it to UserFragment's handler.
 */
class UserInfoRunnable implements Runnable {
    final UserFragment fragment;
    final JSONObject userInfo;

    UserInfoRunnable(UserFragment fragment, JSONObject userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        Bitmap bitmap = UserFragment.getBitmap(userInfo.optString("headImage"));
        // When no bitmap comes back, no message is sent and the old picture stays in place.
        if (bitmap != null) {
            fragment.avatar = fragment.roundBitmap(bitmap);
            fragment.mHandler.sendEmptyMessage(1);
        }
    }
}
