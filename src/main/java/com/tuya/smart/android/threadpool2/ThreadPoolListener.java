/*
 * Callback that ThreadPlExecutor invokes once its pool has terminated.
 */
package com.tuya.smart.android.threadpool2;

/**
 * 线程池监听
 */

public interface ThreadPoolListener {
    void onTPShutDown();
}
