package com.b5m.korea.jspackage;

import com.b5m.core.web.UrlLoader;
import com.b5m.korea.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;

/**
 * Maps a bridge method name to a weakly held UrlLoader, so a registration alone never keeps the
 * loader alive. Each name holds one loader.
 */
public class HybridEventBus {
    private static HybridEventBus INSTANCE;
    private Map<String, WeakReference<UrlLoader>> notifies;

    private HybridEventBus() {
        notifies = new Hashtable<String, WeakReference<UrlLoader>>();
    }

    /**
     * instantiation singleton class
     */
    public static HybridEventBus getInstance() {
        // Lazily created. The second null check inside the lock stops two concurrent first callers
        // from each creating an instance.
        if(INSTANCE == null)
           synchronized (HybridEventBus.class){
               if(INSTANCE == null)
                   INSTANCE = new HybridEventBus();
           }
        return INSTANCE;
    }

    /**
     * post org.json formated string to target fragment
     * @param methodName  handler methodName in jsBridge
     * @param action  org.json formated String
     */
    public void post(String methodName,String action) {
        // Hashtable rejects null keys, so a null name has to return here.
        if(methodName == null || methodName == null)
            return;
        WeakReference<UrlLoader> notify = notifies.get(methodName);
        if(notify != null){
            UrlLoader v = notify.get();
            // If the loader has been collected, nothing is delivered, but the call is still
            // logged.
            if(v != null){
                v.loadUrl(action);
            }
        }
        Logger.log("MethodName="+methodName+" action="+action);
    }

    /**
     * register javaBridge
     * @param methodName  handler methodName in jsBridge
     * @param v a JavaScriptInterface
     */
    public void register(String methodName, UrlLoader v){
        if(methodName != null) {
            // Registering an existing name replaces the previous loader.
            notifies.put(methodName,new WeakReference<UrlLoader>(v));
            Logger.log("Register method:"+methodName);
        }
    }

    /**
     * unregister javaBridge method
     * @param methodName handler methodName in jsBridge
     */
    public void unregister(String methodName){
        if(methodName != null && notifies.containsKey(methodName)) {
            notifies.remove(methodName) ;
            Logger.log("Unregister method:"+methodName);
        }
    }
}
