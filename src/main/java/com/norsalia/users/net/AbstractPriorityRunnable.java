/*
 * Task base class whose run() just calls doSth(); subclasses put their work in doSth and fix a
 * priority at construction.
 */
package com.norsalia.users.net;

/**
 * 交给线程池执行的任务，run() 时执行 doSth()
 */
public abstract class AbstractPriorityRunnable implements Runnable {
    // 任务的优先级（供按优先级排队的线程池使用）
    protected final int priority;

    public AbstractPriorityRunnable(int priority) {
        this.priority = priority;
    }

    public abstract void doSth();

    @Override
    public void run() {
        doSth();
    }
}
