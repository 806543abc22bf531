package com.b5m.korea.b;

import com.android.volley.t;

class UploadProgressListener implements t.c_2 {
    final UserInfoUpdater owner;
    UploadProgressListener(UserInfoUpdater owner){
        this.owner=owner;
    }
    @Override
    public void b(long progress, long total){
    }
}
