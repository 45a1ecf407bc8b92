/*
 * Lets callers subscribe and unsubscribe listeners for activity results.
 */
package com.telvivel.welvirix.app.activity;

public interface ActivityResultRegistry {

    void addListener(ActivityResultListener listener);

    void removeListener(ActivityResultListener listener);

}
