/*
 * Puts the avatar bitmap that UserInfoRunnable built off the main thread into UserFragment's
 * userPic view. Only message 1 with a non-null avatar changes anything.
 */
package com.b5m.korea.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * On the main thread: shows the rounded head image UserInfoRunnable made.
 */
class UserHandler extends Handler {
    final UserFragment fragment;

    UserHandler(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && fragment.avatar != null) {
            fragment.userPic.setImageBitmap(fragment.avatar);
        }
    }
}
