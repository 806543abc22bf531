/*
 * Base for share channels: share checks availability and loads the content image on a background
 * ImageLoader, whose listener then calls the subclass's doShare with the bitmap or null. The
 * loader field and lastShareTime keep repeated requests from starting overlapping loads.
 */
package com.b5m.korea.pay;

import android.app.Activity;
import android.graphics.Bitmap;

import com.b5m.korea.utils.ToastUtils;

import java.io.ByteArrayOutputStream;

/**
 * 渠道抽象类
 */
public abstract class ShareChannel {

    protected String fallbackText = "";
    private ImageLoader imageLoader;
    private long lastShareTime = 0;

    private void startImageLoad(ShareContent content, int shareType, Activity activity) {
        imageLoader = new ImageLoader(content.getImageUrl(), new ImageLoadListener(this, content, shareType, activity));
        imageLoader.start();
    }

    /**
     * 分享前的准备，例如登陆
     */
    public void prepare(Activity link) {
    }

    protected boolean canShareNow() {
        // Accepts when more than 2000 ms have passed since the last accepted call and records the
        // new time; e.g. last at 10000, a call at 11500 is refused and one at 12100 accepted.
        long timeout = System.currentTimeMillis() - lastShareTime;
        if (timeout > 2000) {
            lastShareTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * 是否已安装或者存在
     */
    public boolean isAvailable() {
        return true;
    }

    /**
     * 加载图片后分享，2秒内不重复加载
     */
    public void share(ShareContent content, int shareType, Activity link) {
        if (!isAvailable()) {
            ToastUtils.showToast("not install");
            return;
        }
        // The first share always loads; later ones need canShareNow and a finished loader, so a
        // call within 2 s or during a load is dropped without notice.
        if (imageLoader == null) {
            startImageLoad(content, shareType, link);
        } else {
            if (canShareNow()) {
                if (!imageLoader.isAlive()) {
                    startImageLoad(content, shareType, link);
                }
            }
        }
    }

    public byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG ignores the quality value; with recycle set, the bitmap cannot be used after this
        // call.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public abstract void doShare(ShareContent content, Bitmap bitmap, int sharetype, Activity link);

}
