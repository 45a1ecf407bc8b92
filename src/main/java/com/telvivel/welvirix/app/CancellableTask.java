/*
 * Runs an action at background thread priority and lets another thread interrupt it through
 * execute. run records the current thread under the object's lock and skips the action if that
 * thread is already interrupted. In finally it clears the record and the thread's interrupt flag,
 * so the thread carries no stale interrupt afterwards.
 */
package com.telvivel.welvirix.app;

import android.os.Process;

import com.telvivel.welvirix.app.services.http.ExecutableTask;

import rx.functions.Action0;

public class CancellableTask implements ExecutableTask {

    private final Action0 action;

    private Thread worker;

    public CancellableTask(Action0 action) {
        this.action = action;
    }

    @Override
    public synchronized void execute() {
        final Thread worker = this.worker;
        if (worker != null) {
            worker.interrupt();
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            worker = Thread.currentThread();
        }

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        try {
            if (worker.isInterrupted() == false) {
                action.call();
            }
        } finally {
            synchronized (this) {
                worker = null;
                Thread.interrupted();
            }
        }
    }
}
