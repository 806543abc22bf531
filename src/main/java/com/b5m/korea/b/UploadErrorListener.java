package com.b5m.korea.b;

import com.android.volley.t;
import com.android.volley.y;

class UploadErrorListener implements t.a_2 {
    final UserInfoUpdater owner;
    UploadErrorListener(UserInfoUpdater owner){
        this.owner=owner;
    }
    @Override
    public void c(y volleyError){
        owner.loadingDialog.dismiss();
        if(volleyError.a!=null){
            com.b5m.korea.utils.ToastUtils.show("" + volleyError.a.statusCode);
        }
    }
}
