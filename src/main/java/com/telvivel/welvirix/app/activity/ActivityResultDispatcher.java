/*
 * Keeps a list of listeners and forwards each activity result to all of them. Adds and removes
 * check the list outside the lock and again inside it, so the same listener is never registered
 * twice. Dispatch copies the list under the lock and then calls each listener on the copy, so a
 * listener can add or remove listeners while it is being called.
 */
package com.telvivel.welvirix.app.activity;

import android.content.Intent;

import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

public class ActivityResultDispatcher implements ActivityResultRegistry {

    private final List<ActivityResultListener> listeners = CollectionUtils.listOf(new ActivityResultListener[0]);
    private final Object lock = new Object();

    @Override
    public void addListener(ActivityResultListener listener) {
        // The unlocked check only skips the lock in the common case; the repeat inside the lock is
        // what decides.
        if (!listeners.contains(listener)) {
            synchronized (lock) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    @Override
    public void removeListener(ActivityResultListener listener) {
        if (listeners.contains(listener)) {
            synchronized (lock) {
                if (listeners.contains(listener)) {
                    listeners.remove(listener);
                }
            }
        }
    }

    void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        List<ActivityResultListener> localList;
        synchronized (lock) {
            localList = CollectionUtils.copyList(listeners);
        }
        for (ActivityResultListener listener : localList) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
