/*
 * Holds executor fields and a main-thread Handler. postToMainThread queues a Runnable on the main
 * Looper and creates the Handler on first use.
 */
package com.b5m.korea.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ThreadHelper {
    private static ScheduledThreadPoolExecutor scheduledExecutor=null;
    private static Handler mainHandler=null;
    private static ExecutorService ioExecutor=null;
    private static ExecutorService networkExecutor=null;
    
    public static void postToMainThread(Runnable task){
        ensureMainHandler();
        mainHandler.post(task);
    }
    private static void ensureMainHandler(){
        if(mainHandler==null){
            // The Handler is bound to the main Looper, so it can be created from any thread.
            mainHandler=new Handler(Looper.getMainLooper());
        }
    }
}
