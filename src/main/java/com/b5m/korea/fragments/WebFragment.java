/*
 * Web fragment that adds app-specific routing and script injection to BaseWebFragment. URLs are
 * redirected through AppConfigManager, and b5m URLs are mapped to unit packages in FileCache and
 * loaded from local files. A LoadingAnimation view shows progress. After each page finishes, the
 * site's domain selects a script, which is injected from CacheManager or downloaded by JsLoadTask,
 * cached and then injected. A CartChangedEvent from the EventBus reloads the current URL.
 */
package com.b5m.korea.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.b5m.core.commons.CacheManager;
import com.b5m.core.commons.DebugLog;
import com.b5m.core.commons.FileCache;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.modem.FileInfo;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.korea.R;
import com.b5m.korea.b.AppConfigManager;
import com.b5m.korea.events.CartChangedEvent;
import com.b5m.korea.utils.JsKeyUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

public class WebFragment extends BaseWebFragment {
    private LoadingAnimation loadingAnimation;

    @Override
    public String resolveUrl(String originalUrl) {
        return AppConfigManager.getInstance().getRedirectUrl(originalUrl);
    }

    @Override
    public boolean interceptUrl(String uri) {
        return AppConfigManager.getInstance().needsRedirect(uri);
    }

    /**
     * Maps a b5m URL to a local unit: authority "shop" and path "/cart/x" load unit
     * "unit-b5m-shop" at entry "cart". A URL with no path segments loads nothing.
     */
    @Override
    protected void handleB5mUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getAuthority();
        List<String> nodes = uri.getPathSegments();
        if (nodes.isEmpty()) {
            return;
        }
        String unitName = "unit-b5m-" + host;
        String url2  = nodes.get(0);

        loadUnitFromLocal(unitName, unitName, url2);
    }

    /**
     * Loads a unit's entry page from locally stored files. The FileInfo saved under key in the
     * unit's package path supplies the name and versions, which together with url2 form the local
     * URL. setUrl records it, so getUrl reports the local page. If no FileInfo is stored, nothing
     * is loaded.
     */
    protected void loadUnitFromLocal(String unitName, String key, String url2) {
        String packageCacheKey = FileCache.getInstance().getPackagePath(unitName);
        FileInfo fileInfo = (FileInfo) FileCache.getInstance().readObject(packageCacheKey, key);

        if(fileInfo != null) {
            String url = FileCache.getInstance().getLocalUrl(fileInfo.name, fileInfo.package_version, fileInfo.unit_version, url2);
            loadUrl(url);
            setUrl(url);
            Log.i("copyUnitToDirectory4", "loadUrlFromLocal " + url);
        }
    }

    @Override
    public void doInitViews(View rootView) {
        // Looked up before super.doInitViews, so the view is already set if the base
        // initialisation calls showLoading.
        loadingAnimation = (LoadingAnimation) rootView.findViewById(R.id.WebViewProgress);

        super.doInitViews(rootView);
    }

    @Override
    public void showLoading() {
        if (loadingAnimation != null) {
            ViewUtils.setVisibility(loadingAnimation, View.VISIBLE);
            loadingAnimation.start();
        }
        DebugLog.log("showLoading", "showLoading " + this);
    }

    @Override
    public void hideLoading() {
        if (loadingAnimation != null) {
            ViewUtils.setVisibility(loadingAnimation, View.GONE);
            loadingAnimation.cancel();
        }
        DebugLog.log("hideLoading", "hideLoading " + this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the animation as the view goes away; the field still holds the reference.
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
    }

    /**
     * EventBus delivers CartChangedEvent here by method name and parameter type, on the posting
     * thread, and the current URL is then loaded again.
     */
    public void onEvent(CartChangedEvent event) {
        loadCurrentUrl();

        DebugLog.log("UpdatePostEvent", "loginSuccess " + this + "======" + getUrl());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Pattern pattern = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);

        if(matcher.find()) {
            String host = matcher.group();

            // The domain becomes a cache key, from which JsKeyUtils derives the key of that site's
            // script; an empty jsKey means no script is injected.
            String cacheKey = CacheManager.toKey(host);
            String jsKey = JsKeyUtils.buildJsKey(cacheKey);
            if(!TextUtils.isEmpty(jsKey)) {
                // Inject the cached script, or download it first when nothing is cached yet
                String js = (String) CacheManager.getCache(jsKey);
                if(!TextUtils.isEmpty(js)) {
                    url = "javascript:" + js;
                    view.loadUrl(url);
                } else {
                    // jsKey goes first because JsLoadTask fetches it as a URL and caches the text
                    // under it, so the next finished page on this domain finds the script in the
                    // cache.
                    new JsLoadTask().execute(jsKey, cacheKey);
                }
            }
        }
    }

    /**
     * Carries the result from the background fetch to the UI thread: the script text, null if the
     * fetch failed, and the cache key to store it under.
     */
    class JsResult2 {
        String html;

        String key;
    }

    class JsLoadTask extends AsyncTask<String, String, JsResult2> {
        /**
         * One result per task; an AsyncTask instance can be executed only once, so the result is
         * never shared between fetches.
         */
        JsResult2 result = new JsResult2();

        @Override
        protected JsResult2 doInBackground(String... params) {
            return fetchJavascript(params);
        }

        @Override
        protected void onPostExecute(JsResult2 jsResult) {
            applyJavascript(jsResult);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            applyProgressJavascript(values);
        }

        /**
         * Runs on the background thread. Network and other failures are only logged, so the result
         * always comes back with key set and html possibly null.
         */
        protected JsResult2 fetchJavascript(String... params) {
            try {
                String url = params[0];

                result.html = UrlUtils.fetchText(url);
                DebugLog.log("javascript", "javascript " + result.html);
            } catch (MalformedURLException e) {
                DebugLog.log("javascript", "MalformedURLException " + e.getMessage());
            } catch (IOException e) {
                DebugLog.log("javascript", "IOException " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }

            result.key = params[0];

            return result;
        }

        /**
         * Runs on the UI thread. It caches the fetched text under its key, then injects it through
         * the fragment's loadUrl only when the text is non-empty.
         */
        protected void applyJavascript(JsResult2 jsResult) {
            CacheManager.putCache(jsResult.key, jsResult.html);

            if (!TextUtils.isEmpty(jsResult.html)) {
                String url = "javascript:" + jsResult.html;
                loadUrl(url);
            }
        }

        protected void applyProgressJavascript(String... values) {
            super.onProgressUpdate(values);

            if (values != null) {
                String javascript = "javascript:" + values[0];
                loadUrl(javascript);
            }
        }
    }
}
