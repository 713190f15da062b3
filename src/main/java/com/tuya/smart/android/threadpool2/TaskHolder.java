/*
 * Base class for a holder of AsyncTasks; only getPriority is abstract, and the other hooks default
 * to doing nothing, no next task, no pending tasks and auto-destroy set to true.
 */
package com.tuya.smart.android.threadpool2;

/**
 * 任务持有队列
 */

public abstract class TaskHolder {

    public abstract int getPriority();

    /**
     * 获取下一个可执行的任务
     */
    protected AsyncTask getNextTask(){
        return null;
    }

    protected boolean isAutoDestory(){
        return true;
    }

    protected void taskBegin(AsyncTask task){

    }

    protected void taskFinsh(AsyncTask task){

    }

    protected void removeTask(AsyncTask task){

    }

    protected boolean hasTask(){
        return false;
    }

    protected void locked(){

    }
}
