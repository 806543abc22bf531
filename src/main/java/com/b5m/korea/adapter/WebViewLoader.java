/*
 * Loads a floor's HTML into its holder's web view, taking both from the HtmlLoadTask that posted
 * it.
 */
package com.b5m.korea.adapter;

class WebViewLoader implements Runnable {
    final HtmlLoadTask task;

    WebViewLoader(HtmlLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The asset base URL makes relative links in the HTML resolve to the app's assets.
        task.holder.webView.loadDataWithBaseURL("file:///android_asset/",
                task.html, "text/html", "UTF-8", null);
    }
}
