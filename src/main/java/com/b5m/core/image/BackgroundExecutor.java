/*
 * Runs submitted tasks on one shared background thread, one at a time in the order they arrive, so
 * tasks never overlap. Nothing here shuts the executor down, so its thread stays for the life of
 * the class.
 */
package com.b5m.core.image;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread shared by the image callbacks.
 */
class BackgroundExecutor implements Executor {

    private static final BackgroundExecutor instance = new BackgroundExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    static BackgroundExecutor getInstance() {
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
