/*
 * Lazily created singleton that loads the app configuration and answers URL redirect questions
 * from it. Construction reads the config from preferences keyed by the appKoreaConfig API URL and
 * falls back to a bundled asset. It parses the config into an AppConfig and a
 * host-to-RedirectEntity map, then feeds URL resolver rules into UrlResolverManager. getInstance
 * clears that preference key right before the first construction, so the first instance in a
 * process always reads from the asset. needsRedirect tests a URL's normalised host against that
 * host's regex list, and getRedirectUrl prefixes the encoded URL with the host's target.
 */
package com.b5m.korea.b;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.commons.TextHelper;
import com.b5m.core.commons.HostUtils;
import com.b5m.core.commons.UrlResolverManager;
import com.b5m.korea.modem.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppConfigManager {
    private static volatile AppConfigManager instance;
    /**
     * Keyed by RedirectEntity host, so a later entry with the same host replaces an earlier one.
     * parseConfig only adds entries and never clears the map.
     */
    private HashMap<String,AppConfig.RedirectEntity> redirectMap =new HashMap<String, AppConfig.RedirectEntity>();
    private AppConfig config;
    private AppConfigManager(){
        String configstr= PrefsHelper.getString2(ApiHelper.buildApiUrl("api/appKoreaConfig"));
        if(TextUtils.isEmpty(configstr)){
            configstr= TextHelper.readAssetText("b5m_tabs.json");
        }
        parseConfig(configstr);
        // Resolver rules from the asset are loaded after parseConfig has already added its
        // detailRegex entries.
        String urlJson= TextHelper.readAssetText("url_resolver.json");
        if(!TextUtils.isEmpty(urlJson)){
            UrlResolverManager.getInstance().parseUrlResolver(urlJson);
        }
    }

    public static AppConfigManager getInstance(){
        // Double-checked locking on the volatile field ensures that only one instance is built.
        if(instance==null){
            synchronized (AppConfigManager.class){
                if(instance==null ){
                    PrefsHelper.clear(ApiHelper.buildApiUrl("api/appKoreaConfig"));
                    instance=new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public String getRedirectUrl(String url){
        Uri uri=Uri.parse(url);
        String redirectUrl=null;
        String host= HostUtils.normalizeHost(uri.getHost());
        try {
            // The whole original URL is percent-encoded and appended to the host's target. Call
            // this only for hosts that needsRedirect accepted, because get(host) returns null for
            // hosts not in the map.
            redirectUrl= String.format("%s%s",redirectMap.get(host).getTarget(),URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return redirectUrl;
    }

    public AppConfig getConfig(){
        return config;
    }

    public void parseConfig(String configstr){
         // This method is public as well as called from the constructor, so a later config string
         // replaces config but only merges into redirectMap.
         config= JSON.parseObject(configstr, AppConfig.class);
        if(config.redirect!=null){
            for(AppConfig.RedirectEntity redirectEntity : config.redirect){
                redirectMap.put(redirectEntity.getHost(), redirectEntity);
            }
        }
        if(config.detailRegex !=null){
            UrlResolverManager.getInstance().addDetailRegexes(config.detailRegex);
        }
    }

    public boolean needsRedirect(String url){
        Uri python=Uri.parse(url);
        String host= HostUtils.normalizeHost(python.getHost());
        if(redirectMap.containsKey(host)){
            String[] regx=redirectMap.get(host).getRegex();
            Log.i("zytest", "regex:" + regx);
           for(int i=0;i<regx.length;i++){
               // Each regex is compiled on every call and searched anywhere in the full URL (find,
               // not matches), and the first hit returns true. A host with no entry, or no hit at
               // all, gives false.
               Pattern p = Pattern.compile(regx[i]);
               Matcher m = p.matcher(url);
               if(m.find()){
                   return true;
               }
           }
        }
        return false;
    }

}
