/*
 * Progress callback passed to the avatar upload. It ignores every progress event, so no upload
 * progress is shown.
 */
package com.b5m.korea.b;

import com.android.volley.Response;

class UploadProgressListener implements Response.ProgressListener {
    final UserInfoUpdater owner;
    UploadProgressListener(UserInfoUpdater owner){
        this.owner=owner;
    }
    @Override
    public void onProgress(long progress, long total){
    }
}
