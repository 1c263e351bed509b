/*
 * Hands out one cached thread pool, created on first use. The method is synchronized, so
 * simultaneous first calls still create only one pool, and every later call gets that same
 * instance.
 */
package com.caltatra.utils.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class ThreadManage {

    private static ExecutorService poolProxy;

    public static synchronized ExecutorService getPoolProxy() {
        if (poolProxy == null) {
            poolProxy = Executors.newCachedThreadPool();
        }
        return poolProxy;
    }
}
