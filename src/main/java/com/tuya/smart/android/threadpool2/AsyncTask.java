/*
 * Wraps a Runnable with a priority and an optional TaskHolder owner; run calls the owner's
 * taskBegin, then the wrapped runnable, then taskFinsh, skipping each step whose object is null.
 */
package com.tuya.smart.android.threadpool2;

import com.tuya.smart.android.common.utils.Priority;

/**
 * 带优先级的异步任务
 */

public class AsyncTask implements Priority,Runnable {

    private int priority;
    private Runnable executor;
    private TaskHolder owner;

    public AsyncTask(int priority, Runnable executor,TaskHolder owner) {
        this.priority = priority;
        this.executor = executor;
        this.owner = owner;
    }

    @Override
    public void run() {
        if(null != owner){
            owner.taskBegin(this);
        }
        if(null != executor){
            executor.run();
        }
        if(null != owner){
            // If the wrapped runnable throws, this call is not reached.
            owner.taskFinsh(this);
        }
    }

    /**
     * get this task priority
     */
    @Override
    public int getPriority() {
        return priority;
    }
}
