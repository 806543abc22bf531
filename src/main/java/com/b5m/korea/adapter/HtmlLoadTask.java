/*
 * Background step of loading a floor's HTML. It runs on its own thread and only hands a
 * WebViewLoader to ThreadHelper.postToMainThread, which performs the load.
 */
package com.b5m.korea.adapter;

import android.util.Log;

import com.b5m.korea.b.ThreadHelper;

class HtmlLoadTask implements Runnable {
    final HomeAdapter owner;
    final String html;
    final HomeAdapter.ItemHolder holder;

    HtmlLoadTask(HomeAdapter owner, String html, HomeAdapter.ItemHolder holder) {
        this.owner = owner;
        this.html = html;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            // Null HTML posts nothing, so the web view keeps its previous page.
            if (this.html != null) {
                ThreadHelper.postToMainThread(new WebViewLoader(this));
            }
        } catch (Exception e) {
            Log.e("Exception:", e.getMessage());
        }
    }
}
