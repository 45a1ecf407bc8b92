/*
 * Callback with a pair of hooks, onStart and onStop, for an action.
 */
package com.telvivel.welvirix.app.widgets.listeners;

public interface ActionCallback {
    void onStart();

    void onStop();
}
