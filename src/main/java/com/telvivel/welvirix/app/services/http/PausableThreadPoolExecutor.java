/*
 * Thread pool whose workers can be held back before starting each task. pause sets a shared flag
 * under pauseLock. beforeExecute runs on the worker thread before every task and waits on
 * resumeCondition while the flag is set. resume clears the flag and wakes every waiting worker.
 * Tasks already running finish normally, and no new task starts while the pool is paused.
 */
package com.telvivel.welvirix.app.services.http;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PausableThreadPoolExecutor extends ThreadPoolExecutor {
    private volatile boolean paused;
    private ReentrantLock pauseLock;
    private Condition resumeCondition;

    public PausableThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        // Every constructor calls initLock, because beforeExecute uses the lock and condition and
        // would fail on null without them.
        initLock();
    }

    /**
     * Creates the lock and the condition that paused workers wait on.
     */
    private void initLock() {
        this.pauseLock = new ReentrantLock();
        this.resumeCondition = this.pauseLock.newCondition();
    }

    /**
     * Calls signalAll on the resumeCondition to allow the workers to
     * continue processing.
     */
    @SuppressWarnings("unused")
    public void resume() {
        pauseLock.lock();
        try {
            // Signalling only on a change means that calling resume on a pool that is not paused
            // does nothing.
            if (paused) {
                paused = false;
                resumeCondition.signalAll();
            }
        } finally {
            pauseLock.unlock();
        }
    }

    /**
     * Will stop the workers from processing after they are finished with
     * their current work.
     */
    @SuppressWarnings("unused")
    public void pause() {
        pauseLock.lock();
        try {
            paused = true;
        } finally {
            pauseLock.unlock();
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        // Waiting in a loop rechecks the flag after each wakeup, so a spurious wakeup, or a pause
        // that comes again before this worker gets the lock, keeps the worker waiting.
        pauseLock.lock();
        try {
            while (paused) resumeCondition.await();
        } catch (InterruptedException ie) {
            // Interruption ends the wait and the interrupt status is restored. Because no
            // exception leaves this method, the task then runs even if the pool is still paused.
            t.interrupt();
        } finally {
            pauseLock.unlock();
        }
    }


    public PausableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        this.initLock();
    }

    public PausableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
        this.initLock();
    }

    public PausableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.initLock();
    }
}
