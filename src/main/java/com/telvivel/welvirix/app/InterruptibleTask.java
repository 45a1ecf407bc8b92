/*
 * Wraps an action so that it runs at background thread priority and can be stopped from another
 * thread. run records the calling thread before invoking the action, and cancel interrupts that
 * thread only while run is in progress.
 */
package com.telvivel.welvirix.app;

import com.telvivel.welvirix.app.services.http.ResumableTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;

public class InterruptibleTask implements ResumableTask {

    private final static Logger LOGGER = LoggerFactory.getLogger(InterruptibleTask.class);
    private final Action0 action;
    private volatile Thread workerThread;

    public InterruptibleTask(Action0 action) {
        this.action = action;
    }

    @Override
    public synchronized void cancel() {
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    @Override
    public void run() {
        workerThread = Thread.currentThread();
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        try {
            // A cancel that lands after the thread is recorded but before this check makes the
            // action skip entirely, as does a thread that arrived already interrupted.
            if (!workerThread.isInterrupted()) {
                action.call();
            }
        } finally {
            // Clearing under the same lock cancel holds means a cancel that runs after this block
            // sees null and interrupts nothing.
            synchronized (this) {
                workerThread = null;
            }
        }
    }
}
