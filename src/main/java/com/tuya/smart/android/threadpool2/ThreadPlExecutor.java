/*
 * Extends ThreadPoolExecutor only to report termination: once the pool has shut down and its
 * workers have exited, terminated notifies the registered ThreadPoolListener before the superclass
 * hook runs.
 */
package com.tuya.smart.android.threadpool2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池简单扩展
 */

public class ThreadPlExecutor extends ThreadPoolExecutor {

    private ThreadPoolListener listener;

    public ThreadPlExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setEventListener(ThreadPoolListener listener){
        this.listener = listener;
    }

    @Override
    protected void terminated() {
        if(null != listener){
            listener.onTPShutDown();
        }
        super.terminated();
    }
}
